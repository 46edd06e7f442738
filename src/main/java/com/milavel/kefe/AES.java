/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying ciphertext as
 * unwrapped Base64. Both directions build the key with generateKey and use the UTF-8 bytes of
 * initVector as the IV. Decrypting therefore needs the same key and IV strings that were used to
 * encrypt.
 */
package com.milavel.kefe;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {

    public static String encrypt(String value, String key, String initVector) {
        byte[] encrypted = null;
        try {
            IvParameterSpec iv = new IvParameterSpec(initVector.getBytes("UTF-8"));

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, generateKey(key), iv);

            encrypted = cipher.doFinal(value.getBytes("UTF-8"));
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted, String key, String initVector) {
        byte[] original = Base64.decode(encrypted, Base64.NO_WRAP);
        // Stays null if anything inside the try fails, and that null is what the caller gets back.
        String decryptString = null;
        try {
            IvParameterSpec iv = new IvParameterSpec(initVector.getBytes("UTF-8"));

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, generateKey(key), iv);

            decryptString = new String(cipher.doFinal(original), "UTF-8");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return decryptString;
    }


    /**
     * The key bytes come from the platform default charset with no hashing, so the string must
     * encode to 16, 24 or 32 bytes for the AES cipher to accept it.
     */
    private static SecretKey generateKey(String pass) {
        return new SecretKeySpec(pass.getBytes(), "AES");
    }
}
