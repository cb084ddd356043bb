/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters through Encryption.toHex.
 */
package fusion.lm.communal.utils.encode;

import java.security.MessageDigest;

public class MD5Provider {

    /**
     * @return 小写十六进制 MD5
     */
    public static String md5string(String content) {
        try {
            return Encryption.toHex(MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
