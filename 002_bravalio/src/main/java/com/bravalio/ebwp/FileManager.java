/*
 * Stores, reads and deletes media files under a root directory that holds one subdirectory per
 * MediaType, named by the lowercased constant. The constructor fixes the root and creates the
 * directories. Each public method that takes a type and a filename builds its path through
 * getAbsolutePath, which rejects names that resolve outside that type's subdirectory. Save methods
 * either generate a name from a suffix and return it, or write to a name the caller gives,
 * replacing any file already there.
 */
package com.bravalio.ebwp;

import com.bravalio.media.model.MediaType;
import com.bravalio.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public class FileManager {

    private final String filePath;

    public FileManager() {
        this(null);
    }

    /**
     * A null path selects catalina.home plus resources with a trailing separator; a caller's path
     * is used as given, so it needs its own trailing separator for the type directories to nest
     * inside it.
     */
    public FileManager(String path) {
        // 默认路径为 catalina.home 下的 resources 目录
        if (path == null) {
            if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
                filePath = System.getProperty("catalina.home") + "\\resources\\";
            } else {
                filePath = System.getProperty("catalina.home") + "/resources/";
            }
        } else {
            filePath = path;
        }

        File pDir = new File(filePath);
        if (!pDir.exists()) {
            pDir.mkdirs();
        }
        // Makes one subdirectory per MediaType constant, each created only when absent.
        for (MediaType type : MediaType.values()) {
            pDir = new File(filePath + type.name().toLowerCase());
            if (!pDir.exists()) {
                pDir.mkdirs();
            }
        }
    }

    /**
     * The parts are joined without separators: 1000 ms, random 7 and suffix ".dat" give
     * "10007.dat"; the random part runs from 0 to 1000.
     */
    public String getFilename(String filenameSuffix) {
        // 当前毫秒数 + 随机数 + 后缀
        return String.format("%d%d%s",
                System.currentTimeMillis(), Math.round(Math.random() * 1000), filenameSuffix);
    }

    /**
     * The OS check picks the separator, and the joined path is validated before it is returned.
     */
    public String getAbsolutePath(MediaType type, String filename) {
        String dir = filePath + type.name().toLowerCase();
        String path;
        if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
            path = dir + "\\" + filename;
        } else {
            path = dir + "/" + filename;
        }
        checkWithinDirectory(dir, path);
        return path;
    }

    private static void checkWithinDirectory(String dir, String path) {
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(path).getCanonicalFile();
            // Canonical forms resolve ".." and links, so "../x" lands outside dir and is refused.
            // Path.startsWith compares whole name elements, so a sibling directory that shares a
            // name prefix also fails, and the directory itself is refused as a filename.
            if (target.equals(base) || !target.toPath().startsWith(base.toPath())) {
                throw new IllegalArgumentException("Invalid filename: " + path);
            }
        } catch (IOException e) {
            // An IOException from canonicalizing is rethrown unchecked, so methods without a
            // throws clause, such as getFile and delete, still pass it on.
            throw new UncheckedIOException(e);
        }
    }

    public File getFile(MediaType type, String filename) {
        return new File(getAbsolutePath(type, filename));
    }

    public String save(MediaType type, String filenameSuffix, InputStream is)
            throws IOException {
        String filename = getFilename(filenameSuffix);
        this.save(getAbsolutePath(type, filename), is);
        return filename;
    }

    public void save(InputStream is, MediaType type, String filename)
            throws IOException {
        this.save(getAbsolutePath(type, filename), is);
    }

    public String save(MediaType type, String filenameSuffix, byte[] buffer)
            throws IOException {
        String filename = getFilename(filenameSuffix);
        this.save(getAbsolutePath(type, filename), buffer);
        return filename;
    }

    public void save(byte[] buffer, MediaType type, String filename)
            throws IOException {
        this.save(getAbsolutePath(type, filename), buffer);
    }

    /**
     * Reads the whole input with FileUtils.readAllBytes, writes it in one call and closes only the
     * output file; the input stream is left for the caller to close.
     */
    private void save(String fileAbsolutePath, InputStream input)
            throws IOException {
        try (FileOutputStream fos = new FileOutputStream(fileAbsolutePath)) {
            fos.write(FileUtils.readAllBytes(input));
            fos.flush();
        }
    }

    private void save(String fileAbsolutePath, byte[] buffer) throws IOException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileAbsolutePath);
            fos.write(buffer);
            fos.flush();
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    public boolean delete(MediaType type, String filename) {
        return this.delete(getAbsolutePath(type, filename));
    }

    /**
     * A missing file counts as deleted and returns true; otherwise the result of File.delete is
     * returned.
     */
    private boolean delete(String fileAbsolutePath) {
        File file = new File(fileAbsolutePath);
        if (file.exists()) {
            return file.delete();
        } else {
            return true;
        }
    }

    public void read(OutputStream os, MediaType type, String filename)
            throws IOException {
        this.read(os, getFile(type, filename));
    }

    /**
     * Copies in 512-byte chunks until read returns 0 or -1, then closes both streams, including
     * the caller's os, ignoring errors from either close. A missing file throws before any
     * copying, but os is still closed.
     */
    public void read(OutputStream os, File file) throws IOException {
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            byte[] buf = new byte[512];
            int len = 0;
            while ((len = is.read(buf)) > 0) {
                os.write(buf, 0, len);
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {

                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {

                }
            }
        }
    }

}
