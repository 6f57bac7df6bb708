/*
 * Symmetric cipher shared with the API replacement: AES/CBC/PKCS5Padding whose key is the SHA-256
 * of the key string (32 bytes) and whose IV is the UTF-8 bytes of a 16-character IV string. Cipher
 * text travels as standard Base64 without line breaks; decrypt also takes it without the = padding
 * that UserAgent strips. android.util.Base64 gives that same form down to the app's minimum SDK.
 */
package com.jalviren.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptLib {

    public static final String IV_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    public static final SecureRandom random = new SecureRandom();

    public String encrypt(String plainText, String key, String iv) throws GeneralSecurityException {
        byte[] cipherText = getCipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(cipherText, Base64.NO_WRAP);
    }

    public String decrypt(String cipherText, String key, String iv) throws GeneralSecurityException {
        byte[] plainText = getCipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
        return new String(plainText, StandardCharsets.UTF_8);
    }

    public final Cipher getCipher(int mode, String key, String iv) throws GeneralSecurityException {
        byte[] keyHash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyHash, "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /**
     * Random letters and digits, e.g. 16 of them for the IV UserAgent sends beside the cipher text.
     */
    public static String generateRandomIV(int length) {
        StringBuilder iv = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            iv.append(IV_CHARACTERS.charAt(random.nextInt(IV_CHARACTERS.length())));
        }
        return iv.toString();
    }
}
