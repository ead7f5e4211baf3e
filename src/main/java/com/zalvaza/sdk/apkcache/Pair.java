/*
 * Immutable holder for two values with null-aware equals and a hashCode consistent with it.
 * ChannelHelper reads the first value of the pair returned for the signing block.
 */
package com.zalvaza.sdk.apkcache;

public final class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Requires exactly the Pair class, so a subclass instance is never equal.
        if (Pair.class != o.getClass()) {
            return false;
        }
        Pair<A, B> other = (Pair) o;
        if (this.first == null) {
            if (other.first != null) {
                return false;
            }
        } else if (!this.first.equals(other.first)) {
            return false;
        }
        if (this.second == null) {
            if (other.second != null) {
                return false;
            }
        } else if (!this.second.equals(other.second)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int secondHash = 0;
        // Result is 31 * (31 + hash(first)) + hash(second), with null counted as 0. For example,
        // hashes 1 and 2 give 32 * 31 + 2 = 994.
        int result = 31 + (this.first == null ? 0 : this.first.hashCode());
        result *= 31;
        if (this.second != null) {
            secondHash = this.second.hashCode();
        }
        return result + secondHash;
    }
}
