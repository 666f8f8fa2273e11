/*
 * Encrypts and decrypts text with AES under a 16-byte key cut from the SHA-256 of a passphrase.
 * encrypt puts a fresh 12-byte random IV in front of the GCM output and Base64-encodes the whole.
 * decrypt first tries that layout and, when it raises a GeneralSecurityException, retries the
 * whole input as ECB. Both methods log any error and return null, so callers must check for null.
 */
package com.quavanor.zsalary.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密，密钥取 key 的 SHA-256 前 16 字节，密文为 Base64 文本：
 * AES/GCM，随机 IV 放在密文前；旧的 ECB 密文（无 IV）仍可解密
 */
public class CryptUtil {
    private static final int IV_SIZE = 12;

    public static String encrypt(String key, String data) {
        try {
            byte[] iv = new byte[IV_SIZE];
            new SecureRandom().nextBytes(iv);
            // GCM appends a 16-byte tag, so a 5-byte text gives 12 + 5 + 16 = 33 bytes before
            // Base64.
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
            // copyOf copies the IV and grows the array in one step; the sealed bytes are then
            // placed right after the IV.
            byte[] out = Arrays.copyOf(iv, IV_SIZE + sealed.length);
            System.arraycopy(sealed, 0, out, IV_SIZE, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.logError("CryptUtil", e);
            return null;
        }
    }

    public static String decrypt(String key, String data) {
        try {
            // NO_WRAP matches encrypt, which emits no line breaks.
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            byte[] out;
            try {
                // A failed tag check raises AEADBadTagException, a GeneralSecurityException, which
                // sends the whole input to the ECB path below.
                out = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, IV_SIZE)).doFinal(in, IV_SIZE, in.length - IV_SIZE);
            } catch (GeneralSecurityException e) {
                out = cipher(Cipher.DECRYPT_MODE, key, null).doFinal(in);
            }
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.logError("CryptUtil", e);
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        // The key is derived again on each call; a given passphrase always yields the same AES-128
        // key.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        SecretKeySpec secret = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
        Cipher cipher = Cipher.getInstance(iv == null ? "AES/ECB/PKCS5Padding" : "AES/GCM/NoPadding");
        // ECB takes no parameters; GCM gets a 128-bit tag length and the given IV.
        cipher.init(mode, secret, iv == null ? null : new GCMParameterSpec(128, iv));
        return cipher;
    }
}
