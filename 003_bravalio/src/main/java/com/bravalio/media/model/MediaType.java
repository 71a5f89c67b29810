/*
 * Content stores these by ordinal, so the constants must keep their order.
 */
package com.bravalio.media.model;

/**
 * 媒体类型，每种类型在 FileManager 下有一个目录
 */
public enum MediaType {
	TEXT, AUDIO, VIDEO, PICTURE, TAR
}
