/*
 * AES encryption of text and decryption of bytes, keyed by the first 16 bytes of the SHA-256
 * digest of the key string, plus conversion of byte arrays to and from lowercase hex. encrypt then
 * toString gives hex ciphertext; toByteArray then decrypt reverses it, decrypt returning raw bytes
 * for the caller to decode.
 */
package auth.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称加解密（AES，密钥由key字符串的SHA-256摘要得出）及字节数组与十六进制字符串的转换
 */
public class SecureUtils {

	public static byte[] encrypt(String text, String key) {
		return crypt(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), key);
	}

	public static byte[] decrypt(byte[] data, String key) {
		return crypt(Cipher.DECRYPT_MODE, data, key);
	}

	private static byte[] crypt(int mode, byte[] data, String key) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// Taking 16 of the 32 digest bytes gives a 128-bit AES key.
			cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			// Checked failures, such as bad padding when decrypting with the wrong key, come out
			// unchecked.
			throw new IllegalArgumentException(e);
		}
	}

	public static String toString(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// OR-ing 0x100 forces three hex digits so substring(1, 3) keeps a leading zero: byte
			// 0x0A gives "10a", then "0a".
			sb.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1, 3));
		}
		return sb.toString();
	}

	public static byte[] toByteArray(String hex) {
		// The length is halved with truncation, so an odd final digit is ignored; a pair that is
		// not hex throws NumberFormatException.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
