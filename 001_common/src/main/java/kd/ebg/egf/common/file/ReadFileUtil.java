/*
 * Reads a whole file into a UTF-8 string, and readLog resolves the file name inside the logs/ebg
 * folder under the parent of the working directory. A missing folder, a missing file and an
 * IOException each give an empty string rather than an exception.
 */
package kd.ebg.egf.common.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import kd.ebg.egf.common.utils.file.FileCommonUtils;

public class ReadFileUtil {

    /**
     * 读取日志文件（windows/linux兼容）
     * 日志目录为 user.dir 的上级目录下的 logs/ebg
     *
     * @param fileName 日志文件名
     * @return 文件内容，目录或文件不存在时返回空串
     */
    public static String readLog(String fileName) {

        // 启动目录
        File appsFile = FileCommonUtils.getFileByPath(System.getProperty("user.dir"));
        // 获取启动目录的上级目录
        File parentFile = appsFile.getParentFile();
        // E.g. a user.dir of /opt/app/bin gives /opt/app/logs/ebg; WriteFileUtil builds the same
        // path, so both classes must change together.
        String logFilePath = parentFile
                .getAbsolutePath() + File.separator + "logs" + File.separator + "ebg";
        // 上级目录下的 logs/ebg
        File localLogFile = FileCommonUtils.getFileByPath(logFilePath);
        if (!localLogFile.exists()) {
            return "";
        }
        File file = FileCommonUtils.getFileByPath(localLogFile.getPath(), fileName);

        return read(file);
    }

    /**
     * 读取本地文件内容
     *
     * @param file 本地文件
     * @return 按UTF-8解码的文件内容，文件不存在或读取失败时返回空串
     */
    public static String read(File file) {
        String content = "";
        if (!file.exists()) {
            return content;
        }

        byte[] buffer = new byte[1024];
        try (FileInputStream fis = new FileInputStream(file);
             ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ) {
            int n = 0;
            // Reads in 1 KB chunks until read returns -1 at end of file, keeping the whole file in
            // memory before decoding.
            while (true) {
                n = fis.read(buffer);
                if (n > 0) {
                    bos.write(buffer, 0, n);
                }
                if (n == -1) {
                    break;
                }
            }
            // Decoding once, after all the bytes are collected, keeps multi-byte UTF-8 characters
            // that are split across chunk boundaries intact.
            content = new String(bos.toByteArray(), Charset.forName("UTF-8"));

            return content;
        } catch (IOException e) {
            content = "";
        }
        return content;
    }
}
