/*
 * Names the encoding of a content and maps an auxiliary data type code to one.
 */
package com.bravalio.media.model;

/**
 * 内容编码。辅助数据类型代码：1～20 音频，21～40 视频，41～60 图片，61 实时流。
 */
public enum Encode {
	NONE, UTF8, AUDIO, VIDEO, PICTURE, STREAM;

	/**
	 * 由辅助数据类型代码取得编码，不能识别的代码返回 NONE
	 */
	public static Encode valueOf(int code) {
		// UTF8 is never returned here. For example, 25 gives VIDEO, 61 gives STREAM, and 0 or 62
		// give NONE.
		if (code < 1 || code > 61) {
			return NONE;
		} else if (code < 21) {
			return AUDIO;
		} else if (code < 41) {
			return VIDEO;
		} else if (code < 61) {
			return PICTURE;
		}
		return STREAM;
	}
}
