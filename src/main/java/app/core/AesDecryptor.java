/*
 * Decrypts hexadecimal AES ciphertext with a 16-character key. decrypt checks the key, turns the
 * hex text into bytes through hexToBytes, runs a javax.crypto AES cipher in decrypt mode, and
 * builds a String from the plaintext bytes using the platform default charset.
 */
package app.core;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用于解码
 */
public class AesDecryptor {
    /**
     * 用16位的key对十六进制密文做AES解密。
     */
    public static String decrypt(String cipherText, String key) throws Exception {
        // The check counts chars, so a null key or one whose length is not 16 fails before any
        // cipher is created.
        if (key == null || key.length() != 16) {
            throw new Exception("key不满足条件");
        }
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        // Each pair of hex digits becomes one byte, so "0aff" gives {10, -1}.
        byte[] encrypted1 = hexToBytes(cipherText);
        byte[] original = cipher.doFinal(encrypted1);
        String originalString = new String(original);
        return originalString;
    }

    /**
     * 十六进制字符串转字节数组，为null或长度为奇数时返回null
     */
    public static byte[] hexToBytes(String s) {
        if (s == null) return null;
        int len = s.length();
        if (len % 2 == 1) return null;
        byte[] b = new byte[len / 2];
        for (int i = 0; i != b.length; i++) {
            String v = s.substring(2 * i, 2 * i + 2);
            // parseInt yields 0 to 255 and the byte cast wraps values above 127, so "ff" becomes
            // -1; a pair that is not hex throws NumberFormatException.
            b[i] = (byte) Integer.parseInt(v, 16);
        }
        return b;
    }


}
