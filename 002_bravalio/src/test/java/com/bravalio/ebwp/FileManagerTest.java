/*
 * Uses a JUnit temporary folder as FileManager's root. Construction must create one lower-case
 * subfolder per MediaType. save writes a stream under a generated name ending in the given
 * extension, and read, getFile and delete find the file again by type and name. Names that climb
 * out of their type folder are refused with IllegalArgumentException by both getFile and the
 * byte-array save.
 */
package com.bravalio.ebwp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravalio.media.model.MediaType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileManagerTest {

	@TempDir
	Path folder;

	@Test
	void filesAreKeptReadAndDeletedInTheirTypeFolder() throws Exception {
		// The root is given as a string ending in the path separator.
		FileManager files = new FileManager(folder + File.separator);
		for (MediaType type : MediaType.values()) {
			assertTrue(folder.resolve(type.name().toLowerCase()).toFile().isDirectory());
		}

		String name = files.save(MediaType.AUDIO, ".mp3", new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		ByteArrayOutputStream read = new ByteArrayOutputStream();
		files.read(read, MediaType.AUDIO, name);

		assertTrue(name.endsWith(".mp3"));
		assertEquals(folder.resolve("audio").resolve(name).toFile(), files.getFile(MediaType.AUDIO, name));
		assertArrayEquals(new byte[] { 1, 2, 3 }, read.toByteArray());
		// delete returns true when it removes the file, and the File that getFile gives afterwards
		// no longer exists.
		assertTrue(files.delete(MediaType.AUDIO, name));
		assertFalse(files.getFile(MediaType.AUDIO, name).exists());
	}

	@Test
	void aNameThatLeavesItsFolderIsRefused() {
		FileManager files = new FileManager(folder + File.separator);

		// Under the tar folder, "../x" resolves to x in the root, outside the type folder.
		assertThrows(IllegalArgumentException.class, () -> files.getFile(MediaType.TAR, "../x"));
		assertThrows(IllegalArgumentException.class, () -> files.save(new byte[] { 1 }, MediaType.TAR, "../../x"));
	}
}
