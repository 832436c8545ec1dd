/*
 * Appends text lines to files and manages the logs/ebg folder under the parent of the working
 * directory, the same place ReadFileUtil.readLog reads from. writeLog and clearAppStarterLog each
 * create that folder on demand. writeLog then delegates to write, which creates the file if needed
 * and appends in UTF-8. writeLog swallows every exception, while write and clearAppStarterLog let
 * failures reach the caller.
 */
package kd.ebg.egf.common.file;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import kd.ebg.egf.common.log.BizLogType;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.file.FileCommonUtils;

public class WriteFileUtil {

    static EBGLogger logger = EBGLogger.getInstance().getLogger(WriteFileUtil.class);

    /**
     * 追加写入日志文件（windows/linux兼容）
     * 日志目录为 user.dir 的上级目录下的 logs/ebg，不存在时自动创建
     *
     * @param fileName 日志文件名
     * @param content  写入内容
     */
    public static void writeLog(String fileName, String content) {
        // 启动目录
        try {
            File appsFile = FileCommonUtils.getFileByPath(System.getProperty("user.dir"));
            // 获取启动目录的上级目录
            File parentFile = appsFile.getParentFile();
            String localLogPath = parentFile
                    .getAbsolutePath() + File.separator + "logs" + File.separator + "ebg";
            // 上级目录下的 logs/ebg
            File localLogFile = FileCommonUtils.getFileByPath(localLogPath);
            if (!localLogFile.exists()) {
                // If the folder cannot be made, createNewFile in write throws an IOException that
                // the catch below discards, so the line is dropped without notice.
                localLogFile.mkdirs();
            }
            File file = FileCommonUtils.getFileByPath(localLogFile.getPath(), fileName);
            write(file, content);
        } catch (Exception e) {
            // ignore exp.
        }
    }


    /**
     * 追加写入文件，每次写入后换行
     *
     * @param localFile 本地文件
     * @param content   写入内容
     */
    public static void write(File localFile, String content) throws IOException {

        if (!localFile.exists()) {
            // createNewFile returns false if the file appeared after the exists check, and in that
            // case this call writes nothing.
            boolean isCreate = localFile.createNewFile();
            if (!isCreate) {
                logger.info("create new file fail");
                return;
            }
            logger.info("create new file success");
        }

        BufferedWriter out = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(localFile, true), "UTF-8"));
        try {
            out.write(content);
            out.write("\r\n");
        } finally {
            out.close();
        }
    }

    /**
     * 清理启动日志
     *
     * @param logType 日志类型，其名称即日志文件名
     */
    public static void clearAppStarterLog(BizLogType logType) {
        // 启动目录
        File appsFile = FileCommonUtils.getFileByPath(System.getProperty("user.dir"));
        // 获取启动目录的上级目录
        File parentFile = appsFile.getParentFile();
        String localLogPath = parentFile
                .getAbsolutePath() + File.separator + "logs" + File.separator + "ebg";
        // 上级目录下的 logs/ebg
        File localLogFile = FileCommonUtils.getFileByPath(localLogPath);
        if (!localLogFile.exists()) {
            localLogFile.mkdirs();
        }
        // The log type's name is used as the file name, so this removes the file that writeLog
        // wrote only when the two names are the same.
        File file = FileCommonUtils.getFileByPath(localLogFile.getPath(), logType.getName());
        if (file.exists()) {
            boolean delete = file.delete();
            if (delete) {
                logger.info("delete new file success");
            }
        }
    }


}
