/*
 * Stands in for AGConnect's config-value crypto: an AES-128 key made by PBKDF2WithHmacSHA1 from
 * the first three parts (joined) with the fourth as salt, and AES-GCM decryption of a 12-byte IV
 * followed by the cipher text and its tag.
 */
package app.support;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class KeyCrypto {
    private KeyCrypto() {
    }

    public static SecretKeySpec deriveKey(byte[] part1, byte[] part2, byte[] part3, byte[] salt, int iterations) throws InvalidKeySpecException, NoSuchAlgorithmException {
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        joined.write(part1, 0, part1.length);
        joined.write(part2, 0, part2.length);
        joined.write(part3, 0, part3.length);
        char[] password = new String(joined.toByteArray(), StandardCharsets.ISO_8859_1).toCharArray();
        PBEKeySpec spec = new PBEKeySpec(password, salt, iterations, 128);
        return new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), "AES");
    }

    public static byte[] decrypt(SecretKeySpec key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, 12));
        return cipher.doFinal(data, 12, data.length - 12);
    }
}
