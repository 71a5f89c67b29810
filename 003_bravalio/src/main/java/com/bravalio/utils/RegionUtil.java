/*
 * Shortens 12-digit region codes to the levels they actually use.
 */
package com.bravalio.utils;

/**
 * 行政区域工具
 */
public final class RegionUtil {

	/**
	 * 12 位区域编码中各级的结束位置：省 2、市 4、县 6、乡 9、村 12
	 */
	private static final int[] LEVEL_ENDS = { 2, 4, 6, 9, 12 };

	private RegionUtil() {
	}

	/**
	 * 12 位区域编码去掉未用级别的 0，得到区域 ID，如 "532625101000" 得 "532625101"；全 0 为全国 "86"。
	 * 其他长度的编码原样返回。
	 */
	public static String removeZero(String code) {
		if (code == null || code.length() != 12) {
			return code;
		}
		int end = 12;
		// Walks from the village level back, dropping each all-zero level and stopping at the
		// first non-zero one. "530000000000" loses the characters from position 2 to 12 and gives
		// "53".
		for (int i = LEVEL_ENDS.length - 1; i >= 0; i--) {
			int begin = i == 0 ? 0 : LEVEL_ENDS[i - 1];
			if (!code.substring(begin, end).matches("0+")) {
				break;
			}
			end = begin;
		}
		return end == 0 ? "86" : code.substring(0, end);
	}
}
