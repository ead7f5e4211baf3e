package com.zalvaza.sdk.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps released buffers for reuse, smallest first, up to sizeLimit bytes in all.
 */
public class ByteArrayPool {
    public final List<byte[]> buffers = new ArrayList<>();
    public final int sizeLimit;
    public int currentSize;

    public ByteArrayPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    /**
     * Returns a pooled buffer of at least len bytes, or a new one.
     */
    public synchronized byte[] get(int len) {
        // The list is sorted by length, so the first fit is the smallest that is big enough. With
        // 512 and 4096 pooled, get(1000) returns the 4096 buffer, so callers must keep their own
        // length.
        for (int i = 0; i < buffers.size(); i++) {
            byte[] buf = buffers.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                buffers.remove(i);
                return buf;
            }
        }
        // A fresh buffer counts toward currentSize only once it is released.
        return new byte[len];
    }

    public synchronized void release(byte[] buf) {
        // A buffer larger than the whole limit is never pooled.
        if (buf == null || buf.length > sizeLimit) {
            return;
        }
        // A miss gives -(insertion point) - 1, and the conversion below keeps the list sorted by
        // length.
        int pos = Collections.binarySearch(buffers, buf, (a, b) -> a.length - b.length);
        buffers.add(pos < 0 ? -pos - 1 : pos, buf);
        currentSize += buf.length;
        // Over the limit, the smallest buffers are dropped first.
        while (currentSize > sizeLimit) {
            currentSize -= buffers.remove(0).length;
        }
    }
}
