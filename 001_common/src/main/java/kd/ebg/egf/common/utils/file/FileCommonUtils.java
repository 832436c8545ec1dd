/*
 * Builds File and ZipFile objects from caller paths after CleanPathUtil rewrites disallowed
 * characters to '%'. The two-argument getFileByPath also rejects a fileName whose normalized
 * absolute path falls outside the given directory.
 */
package kd.ebg.egf.common.utils.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import kd.ebg.egf.common.log.EBGLogger;

public class FileCommonUtils {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(FileCommonUtils.class);

    private final static String FILE_NAME_SUFFIX = ".";

    /**
     * 对文件路径进行处理，不允许的字符替换为 '%'
     *
     * @param path 文件路径
     * @return 处理后的路径
     */
    public static String checkPath(String path) {
        path = CleanPathUtil.cleanString(path);
        return path;
    }

    /**
     * 根据路径获取到文件的对象
     *
     * @param path 文件路径
     * @return File
     */
    public static File getFileByPath(String path) {
        String temp = checkPath(path);
        File file = new File(temp);
        return file;
    }

    /**
     * * 根据路径获取到文件的对象
     *
     * @param path     路径
     * @param fileName 文件名
     * @return File
     */
    public static File getFileByPath(String path, String fileName) {
        String url = path + File.separator + fileName;
        String temp = checkPath(url);
        File file = new File(temp);
        // The base goes through the same cleaning, so both sides get identical character
        // replacement before normalize resolves . and .. segments.
        Path basePath = new File(checkPath(path + File.separator)).getAbsoluteFile().toPath().normalize();
        Path filePath = file.getAbsoluteFile().toPath().normalize();
        // startsWith compares whole path elements: with path a/dir, the fileName ../dir2/x
        // normalizes to a/dir2/x, which lies outside a/dir and throws.
        if (!filePath.startsWith(basePath)) {
            throw new IllegalArgumentException("文件名超出目录范围: " + fileName);
        }
        return file;
    }

    public static ZipFile getZipFileByPath(String filePath, Charset charset) throws IOException {
        String checkPath = checkPath(filePath);
        // The ZipFile constructor opens the archive at once and throws IOException if it cannot be
        // read; the charset decodes entry names, and the caller must close the file.
        ZipFile file = new ZipFile(checkPath, charset);
        return file;
    }
}
