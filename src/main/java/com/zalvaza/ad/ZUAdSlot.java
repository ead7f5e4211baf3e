/*
 * Holds the placement settings for one ad request: unit id, size, position, timeout, user id and
 * intervals. The ZUSdk create methods take it along with an Activity. Instances come from the
 * nested Builder, which fills a single slot and hands that same object back from build, or from
 * clone.
 */
package com.zalvaza.ad;

public class ZUAdSlot implements Cloneable {

    public String adUnitId;

    public int width;

    public int height;

    public int top;

    public int left;

    public int timeout;

    public String userId;


    public int intervals;

    /**
     * Private, so code outside this class gets instances only through Builder or clone.
     */
    private ZUAdSlot() {
    }


    /**
     * Object.clone makes a shallow field copy. The fields are ints and immutable Strings, so the
     * copy can be changed without touching the source slot.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class Builder {
        /**
         * Created once per Builder, and every setter writes into this one object.
         */
        public final ZUAdSlot slot = new ZUAdSlot();

        public Builder setAdUnitId(String adUnitId) {
            slot.adUnitId = adUnitId;
            return this;
        }

        public Builder setWidth(int width) {
            slot.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            slot.height = height;
            return this;
        }

        public Builder setTop(int top) {
            slot.top = top;
            return this;
        }

        public Builder setLeft(int left) {
            slot.left = left;
            return this;
        }


        public Builder setUserId(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setIntervals(int intervals) {
            slot.intervals = intervals;
            return this;
        }

        /**
         * Returns the same instance on every call, so two build calls share one slot. Setter calls
         * made after build still change a slot that was already handed out.
         */
        public ZUAdSlot build() {
            return slot;
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIntervals() {
        return intervals;
    }

    public void setIntervals(int intervals) {
        this.intervals = intervals;
    }

    /**
     * The Builder has no timeout setter, so a built slot keeps the int default 0 unless this
     * setter is called.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }


}
