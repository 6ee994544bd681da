/*
 * Gives MD5 hex digests and AES-CBC encryption whose 16-byte key is the MD5 of a passphrase.
 * Encrypted output is the hex of a random IV followed by the ciphertext, and decrypt reverses that
 * layout.
 */
package com.torravia.zanzan.utils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * MD5摘要和AES加解密
 */
public class MD5 {

	private static final int IV_LENGTH = 16;

	/**
	 * 32位小写的MD5值
	 */
	public static String getMD5(String s) {
		try {
			return toHex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
		} catch (Exception e) {
			// Any failure becomes an unchecked exception instead of a null result.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * AES加密，密钥为key的MD5摘要。结果为十六进制字符串(随机IV在前)，失败返回null。
	 */
	public static String encrypttoStr(String data, String key) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			// A fresh IV is made on each call, so the same input encrypts differently each time.
			new SecureRandom().nextBytes(iv);
			byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes("UTF-8"));
			// copyOf keeps the IV and makes room, and the ciphertext is copied in after it. Five
			// plaintext bytes pad to 16, which gives 32 bytes and 64 hex characters.
			byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
			System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
			return toHex(result);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * encrypttoStr的解密，返回明文的字节，失败返回null。
	 */
	public static byte[] decrypt(String data, String key) {
		try {
			// Each pair of hex digits gives one byte; an odd last character is ignored.
			byte[] bytes = new byte[data.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
			}
			// Input shorter than 32 hex characters fails and returns null.
			return getCipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(bytes, IV_LENGTH))
					.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Cipher getCipher(int mode, String key, byte[] iv) throws Exception {
		byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
		return cipher;
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff stops sign extension, so byte -1 prints as ff.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
