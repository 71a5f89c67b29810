/*
 * Converts between bytes and text with two digits per byte.
 */
package com.bravalio.utils;

/**
 * BCD 编码：每个字节两位，高四位在前，如 {0x12, 0x34} 与 "1234" 互换
 */
public final class BCD {

	private BCD() {
	}

	public static String encode(byte[] bytes) {
		StringBuilder digits = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The mask after the shift drops sign bits, so (byte) 0x9A gives "9a";
			// Character.forDigit yields lowercase letters.
			digits.append(Character.forDigit((b >> 4) & 0x0f, 16)).append(Character.forDigit(b & 0x0f, 16));
		}
		return digits.toString();
	}

	public static byte[] decode(String digits) {
		// An odd trailing digit is ignored, so "123" gives the single byte 0x12.
		byte[] bytes = new byte[digits.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) ((Character.digit(digits.charAt(2 * i), 16) << 4)
					| Character.digit(digits.charAt(2 * i + 1), 16));
		}
		return bytes;
	}
}
