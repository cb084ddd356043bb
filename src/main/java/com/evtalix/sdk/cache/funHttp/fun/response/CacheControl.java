/*
 * Reads max-age from the Cache-Control entry of a header map into an immutable value.
 */
package com.evtalix.sdk.cache.funHttp.fun.response;

import java.util.Map;

/**
 * 响应头Cache-Control中的缓存时间
 */
public class CacheControl {
    private final int maxAgeSeconds;

    private CacheControl(int maxAgeSeconds) {
        this.maxAgeSeconds = maxAgeSeconds;
    }

    public int maxAgeSeconds() {
        return maxAgeSeconds;
    }

    /**
     * 解析头中的 max-age，没有时为0
     */
    public static CacheControl parse(Map<String, String> heads) {
        int maxAge = 0;
        String value = heads.get("Cache-Control");
        if (value != null) {
            // For example, "no-cache, max-age=60" gives 60. If max-age repeats, the last one wins,
            // and a non-numeric value throws NumberFormatException.
            for (String directive : value.split(",")) {
                directive = directive.trim();
                if (directive.startsWith("max-age=")) {
                    maxAge = Integer.parseInt(directive.substring(8).trim());
                }
            }
        }
        return new CacheControl(maxAge);
    }
}
