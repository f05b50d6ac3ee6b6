package com.norbevik.plugin.spot.utils;

import android.util.Base64;

import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加密与编码工具类
 */
public final class MopanSDKTools {

	/**
	 * DES加密（密钥取字符串的前8个字节），结果为Base64文本
	 */
	public static String encrptDesBase64(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	/**
	 * Base64文本的DES解密
	 */
	public static String decryptDesBase64(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
	}

	/**
	 * UTF-8的URL编码
	 */
	public static String encodeUTF8params(String text) throws Exception {
		return URLEncoder.encode(text, "UTF-8");
	}
}
