/*
 * Turns strings into Base64 ciphertext and back with javax.crypto, using a key built from the
 * static encryptionKey. Both directions take their key from buildKey, their transformation name
 * from LabelResolver and the same fixed IV setup. Decrypt reverses what encrypt produces. Failures
 * inside the cipher are printed and mapped to resolved labels instead of propagating.
 */
package app.ads.core;

import android.util.Base64;

import app.strings.LabelResolver;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AdCipher {

    /**
     * Seed read by buildKey on every call; decrypt checks it first, while a null here makes
     * encrypt fail inside its try and return its fallback label.
     */
    public static String encryptionKey = LabelResolver.resolveLabel(-17090952667157L);

    /**
     * Returns a resolved label, without throwing, for null or empty input and for any decode or
     * cipher failure; only a missing key throws.
     */
    public static String decrypt(String stringToDecrypt) throws NullPointerException {
        if (encryptionKey == null || encryptionKey.length() == 0) {
            throw new NullPointerException(LabelResolver.resolveLabel(-17434550050837L));
        }

        if (stringToDecrypt == null || stringToDecrypt.length() == 0) {
            return LabelResolver.resolveLabel(-17516154429461L);
        }

        try {
            SecretKeySpec aesKey = buildKey();
            byte[] ivBytes = new byte[16];
            Arrays.fill(ivBytes, (byte) 0x00);
            IvParameterSpec ivParams = new IvParameterSpec(ivBytes);

            // Flag 0x02 is Base64.NO_WRAP, the same flag encrypt uses, so its single-line output
            // decodes here.
            byte[] encryptedData = Base64.decode(stringToDecrypt, 0x02);
            Cipher aesCipher = Cipher.getInstance(LabelResolver.resolveLabel(-17460319854613L));
            aesCipher.init(Cipher.DECRYPT_MODE, aesKey, ivParams);
            byte[] decryptedData = aesCipher.doFinal(encryptedData);

            // Decodes the plaintext bytes with the platform default charset, while encrypt reads
            // its input as UTF-8.
            return new String(decryptedData);
        } catch (Exception e) {
            e.printStackTrace();
            return LabelResolver.resolveLabel(-17541924233237L);
        }
    }

    /**
     * Unlike decrypt, null or empty input throws here instead of returning a label.
     */
    public static String encrypt(String stringToEncrypt) throws NullPointerException {
        if (stringToEncrypt == null || stringToEncrypt.length() == 0) {
            throw new NullPointerException(LabelResolver.resolveLabel(-16639981101077L));
        }

        try {
            SecretKeySpec aesKey = buildKey();
            byte[] plainData = stringToEncrypt.getBytes(StandardCharsets.UTF_8);
            byte[] ivBytes = new byte[16];
            Arrays.fill(ivBytes, (byte) 0x00);
            IvParameterSpec ivParams = new IvParameterSpec(ivBytes);

            Cipher aesCipher = Cipher.getInstance(LabelResolver.resolveLabel(-16721585479701L));
            aesCipher.init(Cipher.ENCRYPT_MODE, aesKey, ivParams);
            byte[] encryptedData = aesCipher.doFinal(plainData);

            return Base64.encodeToString(encryptedData, 0x02);
        } catch (Exception e) {
            e.printStackTrace();
            return LabelResolver.resolveLabel(-17421665148949L);
        }
    }

    /**
     * Copies the UTF-8 bytes of encryptionKey into a 32-byte array; e.g. a 10-byte seed fills
     * bytes 0 to 9 and a 40-byte seed is cut to its first 32.
     */
    public static SecretKeySpec buildKey() throws UnsupportedEncodingException {
        byte[] keyBytes = new byte[32];
        Arrays.fill(keyBytes, (byte) 0x00);

        byte[] seedBytes = encryptionKey.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(seedBytes, 0, keyBytes, 0, Math.min(seedBytes.length, keyBytes.length));

        return new SecretKeySpec(keyBytes, LabelResolver.resolveLabel(-17554809135125L));
    }
}
