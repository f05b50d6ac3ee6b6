package com.solnetra.sdk.utils;

import java.security.MessageDigest;

public class MD5Util {

	/**
	 * 字符串(UTF-8)的MD5值，32位小写十六进制
	 */
	public static String hash(String source) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
