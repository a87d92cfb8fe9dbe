/*
 * Encrypts and decrypts the order server's request and reply bodies with AES under one fixed key,
 * carrying the cipher text as Base64. Both directions go through run, which builds a fresh Cipher
 * on each call.
 */
package com.ec.ke.shen;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The order server's body cipher: AES (ECB, PKCS5 padding) with a fixed key, as Base64 text.
 */
public class CryptoUtils {
    /**
     * The literal has 16 characters, which gives a 16-byte key and therefore AES-128.
     */
    private static final byte[] KEY = "ec8Kq2Lm5Xz7Rt1W".getBytes(StandardCharsets.UTF_8);
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String plain) {
        // NO_WRAP keeps the Base64 text on a single line with no inserted line breaks.
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted) {
        // trim removes surrounding whitespace, such as a trailing newline in the reply, before
        // Base64 decoding.
        return new String(run(Cipher.DECRYPT_MODE, Base64.decode(encrypted.trim(), Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(KEY, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any cipher or padding error, for example from corrupt text, becomes an unchecked
            // IllegalArgumentException that keeps the cause.
            throw new IllegalArgumentException("crypto failed: " + e.getMessage(), e);
        }
    }
}
