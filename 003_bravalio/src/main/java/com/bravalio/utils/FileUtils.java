/*
 * Reads an input stream to its end into a byte array, 4096 bytes at a time.
 */
package com.bravalio.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * 读出输入流的全部内容，不关闭输入流
	 */
	public static byte[] readAllBytes(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Only a return of -1 ends the loop: a read of 0 bytes simply repeats, and an empty stream
		// yields an empty array.
		for (int len = input.read(buf); len >= 0; len = input.read(buf)) {
			output.write(buf, 0, len);
		}
		return output.toByteArray();
	}
}
