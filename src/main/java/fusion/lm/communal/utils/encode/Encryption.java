/*
 * Encrypts and decrypts strings as 16-byte AES blocks and carries the ciphertext as hex text;
 * toHex is also used by MD5Provider.
 */
package fusion.lm.communal.utils.encode;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding, 密钥为 key 的 UTF-8 字节(16 或 32 位), 密文为小写十六进制
 */
public class Encryption {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * @return 十六进制密文, 失败时为 ""
     */
    public static String encrypt(String content, String key) {
        try {
            // PKCS5 padding always adds 1 to 16 bytes: 5 bytes of text become 16 bytes, or 32 hex
            // characters, and 16 bytes become 32 bytes, or 64 hex characters.
            return toHex(cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @return 明文, 失败时为 ""
     */
    public static String decrypt(String hex, String key) {
        try {
            // An odd length drops the last character. A non-hex pair throws and returns "", which
            // is also what empty plaintext decrypts to.
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key's UTF-8 bytes must be 16, 24 or 32 long; otherwise init throws and the callers
        // return "".
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher;
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte becomes two lowercase digits: -1 (0xff) gives "ff", and 10 gives "0a".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
