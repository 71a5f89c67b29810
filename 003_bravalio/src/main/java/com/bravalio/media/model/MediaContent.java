/*
 * Only holds the Source enum, which Broadcast stores by ordinal.
 */
package com.bravalio.media.model;

/**
 * 媒体内容
 */
public class MediaContent {

	/**
	 * 媒体来源：文件、文本、实时流
	 */
	public enum Source {
		FILE, TEXT, RTP
	}
}
