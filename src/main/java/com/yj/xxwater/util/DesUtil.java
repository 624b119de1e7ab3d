/*
 * Encrypts UTF-8 text with DES in ECB mode and PKCS5 padding, returning the result as Base64
 * without line breaks.
 */
package com.yj.xxwater.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (ECB, PKCS5 padding) of a text, given as Base64.
 */
public class DesUtil {

    public static String encryptDES(String text, String key) throws Exception {
        // DES needs exactly 8 key bytes: longer keys are cut, shorter ones are padded with zero
        // bytes.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DES"));
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
