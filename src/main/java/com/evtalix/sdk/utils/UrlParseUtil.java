/*
 * Splits the query part of a URL into a map from names to values.
 */
package com.evtalix.sdk.utils;

import java.util.HashMap;
import java.util.Map;

public class UrlParseUtil {

    /**
     * 解析url中?后面的参数
     */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        int index = url.indexOf('?');
        if (index < 0) {
            return params;
        }
        // For example, "p?x=1&y=&=3&z" gives x="1" and y=""; "=3" and "z" are dropped. Values are
        // not URL-decoded.
        for (String pair : url.substring(index + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
