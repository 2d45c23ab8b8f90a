/*
 * encryptStringByPublicKey decodes the stored key text into a PublicKey on every call, initialises
 * a fresh Cipher with it and Base64-encodes the ciphertext; any failure of the security provider
 * is rethrown unchecked.
 */
package com.valderen.teacher.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts passwords before they are posted: RSA/ECB/PKCS1Padding with the server's public key,
 * Base64 without line breaks. Only the server holds the private half.
 */
public class RSAUtils {

    /**
     * X.509 (SubjectPublicKeyInfo) encoding of the 2048-bit public key, Base64.
     */
    private static final String PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1bc8Mwtvp+ZYlLeKvlws3Sxia0ykYw9gzTgfVHXrQ7qtvzp0MKWpyMKnDB3gwem5jJqvSjnOzG7/8WWLVJIWYLVw+fBES/6rEn/XbdDVaovvYwmqwDgpv/ecb32fL4k2XaQ/hNSD2/+1vQbm/bG/a0aMTPeq53S23PivHx6luZfxoc73KCn4Sa1gv/3fwnehP1q2VTZDtOOJBQ36FunycRfLfDPTpO7EctX/jHFbUp1tvzPuQSu15Fg7w+UHFLO3n/RNaRuqYhZbb4VQAM8KD5M0wWDuzU+n0NPaKU0+8Deb9GWjSycx9rWJ37IwxA3Qv/peJza7dW1BnHQGG1nReQIDAQAB";

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Encrypts the UTF-8 bytes of the text; the result is standard Base64 with no wrapping. A
     * fresh random padding makes every call give a different string for the same text.
     */
    public static String encryptStringByPublicKey(String plain) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // A 2048-bit key with PKCS#1 v1.5 padding gives 256 bytes of ciphertext, which Base64
            // turns into 344 characters; the padding takes 11 bytes, so at most 245 bytes of UTF-8
            // input fit, and longer input makes doFinal throw.
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey());
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Callers see an IllegalStateException carrying the cause, so they need no
            // checked-exception handling.
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }

    private static PublicKey getPublicKey() throws GeneralSecurityException {
        // DEFAULT decoding accepts the key text with or without line breaks.
        byte[] encoded = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }
}
