/*
 * Binds the AES helper to the class's fixed key, so callers pass only the text.
 */
package cn.lm.sdk.util;

/**
 * 用户文件内容加解密
 */
public class AesUtil {

    private static final String KEY = "lm@sdk#user$file";

    public String getEncString(String str) {
        return new AES().getEncString(str, KEY);
    }

    public String getDesString(String str) {
        return new AES().getDesString(str, KEY);
    }
}
