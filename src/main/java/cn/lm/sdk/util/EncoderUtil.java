/*
 * Static helper that turns a string into its MD5 hash string by delegating to MD5Provider.
 */
package cn.lm.sdk.util;

import fusion.lm.communal.utils.encode.MD5Provider;

public class EncoderUtil {

    /**
     * MD5,小写十六进制
     */
    public static String encodeByMD5(String str) {
        return MD5Provider.md5string(str);
    }
}
