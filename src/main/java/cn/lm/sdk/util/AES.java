/*
 * Wraps Encryption's encrypt and decrypt and turns any exception into a null result, so callers
 * must check for null.
 */
package cn.lm.sdk.util;

/**
 * SharedPreferences 内容加解密
 */
public class AES {

    public String getEncString(String str, String key) {
        try {
            return Encryption.encrypt(str, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getDesString(String str, String key) {
        try {
            return Encryption.decrypt(str, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
