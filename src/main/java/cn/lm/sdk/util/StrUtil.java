/*
 * String helpers: an emptiness test through TextUtils, and extraction of every second character.
 */
package cn.lm.sdk.util;

import android.text.TextUtils;

public class StrUtil {

    public static boolean isNullOrEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 取偶数下标(0,2,4...)的字符
     */
    public static String getEvenStr(String str) {
        StringBuilder sb = new StringBuilder();
        // Steps by two from index 0, so "abcdef" gives "ace"; a null str throws.
        for (int i = 0; i < str.length(); i += 2) {
            sb.append(str.charAt(i));
        }
        return sb.toString();
    }
}
