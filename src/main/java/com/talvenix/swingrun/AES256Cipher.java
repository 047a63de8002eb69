/*
 * Encrypts and decrypts strings with AES in CBC mode and carries the ciphertext as Base64 without
 * line breaks. Both directions build their cipher through getCipher from the same key string. Text
 * encoded with one key therefore decodes only with that key. Failures reach the caller as
 * exceptions.
 */
package com.talvenix.swingrun;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES256Cipher {
	// AES-256/CBC/PKCS5Padding; the key text's UTF-8 bytes are the key, its first 16 bytes the IV.
	private static Cipher getCipher(int mode, String key) throws Exception {
		// Cipher.init throws if this byte array is not a valid AES key length (16, 24 or 32
		// bytes).
		byte[] keyData = key.getBytes("UTF-8");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyData, "AES"), new IvParameterSpec(Arrays.copyOf(keyData, 16)));
		return cipher;
	}

	public static String AES_Encode(String str, String key) throws Exception {
		byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(str.getBytes("UTF-8"));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	public static String AES_Decode(String str, String key) throws Exception {
		// Malformed Base64, or a wrong key that breaks the padding check, throws here instead of
		// returning text.
		byte[] decrypted = getCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(str, Base64.NO_WRAP));
		return new String(decrypted, "UTF-8");
	}
}
