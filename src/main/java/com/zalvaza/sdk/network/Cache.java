package com.zalvaza.sdk.network;

import java.util.List;
import java.util.Map;

/**
 * The interface declares no methods of its own; it holds CacheEntry.
 */
public interface Cache {

    /**
     * What a response may be cached as; softTtl and ttl are absolute times in ms (0 = stale at
     * once).
     */
    class CacheEntry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long lastModified;
        public long ttl;
        public long softTtl;
        public Map<String, String> responseHeaders;
        public Map<String, List<String>> allResponseHeaders;
    }
}
