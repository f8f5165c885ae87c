/*
 * Hex-encoding hash helpers. toMD5 gives a plain digest. toPasswordDigest stores a salted PBKDF2
 * value as "salt:hash", and matchesPasswordDigest recomputes it with the stored salt and compares.
 * Both paths use toHex, which writes two lowercase digits per byte.
 */
package com.calmemex.audit.client.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * 加密工具
 */
public class Encrypt {

	/**
	 * 字符串(UTF-8)的MD5，32位小写十六进制
	 */
	public static String toMD5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			return toHex(digest.digest(text.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 保存用的密码摘要 "盐:PBKDF2值"，盐随机生成
	 */
	public static String toPasswordDigest(String password) {
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		String saltHex = toHex(salt);
		// The salt handed to pbkdf2 is its hex text rather than the raw bytes, so
		// matchesPasswordDigest can reuse the stored prefix unchanged. Sixteen bytes give a
		// 32-character salt, and the 160-bit key gives a 40-character hash.
		return saltHex + ":" + pbkdf2(password, saltHex);
	}

	/**
	 * 密码是否与toPasswordDigest保存的摘要相符；没有摘要时不相符
	 */
	public static boolean matchesPasswordDigest(String password, String saved) {
		// Splits at the first colon; hex text never contains one, so everything after it is the
		// stored hash. A string with no colon returns false without hashing.
		int colon = saved.indexOf(':');
		if (colon < 0) {
			return false;
		}
		// MessageDigest.isEqual compares the whole arrays instead of stopping at the first
		// difference. Arrays of different lengths compare unequal.
		return MessageDigest.isEqual(pbkdf2(password, saved.substring(0, colon)).getBytes(),
				saved.substring(colon + 1).getBytes());
	}

	private static String pbkdf2(String password, String salt) {
		try {
			// The iteration count, the algorithm and the 160-bit length are all part of the stored
			// format. Changing any of them makes every previously saved digest stop matching.
			PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes("UTF-8"), 10000, 160);
			return toHex(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			// Masking turns a negative byte such as -1 into 255, which prints as "ff" instead of a
			// sign-extended value.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
