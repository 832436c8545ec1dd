/*
 * Wraps a JSch SFTP connection: open builds a session with password or key-file login and keeps
 * one sftp channel that every later call uses, so open must come before the file operations and
 * close ends both channel and session. The current directory lives on the channel, so cd, ls(dir)
 * and back2Home change where later relative paths in get, put and delete resolve. Uploads append
 * to existing remote files, and listings return only non-directory names. NullProgressMonitor lets
 * transfers run without progress reporting.
 */
package kd.ebg.egf.common.framework.sftp;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpProgressMonitor;
import com.jcraft.jsch.UserInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import kd.ebg.egf.common.utils.string.StrUtil;

@SuppressWarnings("all")
public class SftpClientImp {

    private ChannelSftp sftp;
    private String host;
    private int port;
    private String userName;
    /**
     * Used as the login password when certPath is empty, otherwise as the passphrase for the key
     * file.
     */
    private String cipher;
    private String certPath;
    /**
     * In seconds; open multiplies it by 1000 for the session's millisecond timeout.
     */
    private int sessionTimeout;
    private int connectTimeout;

    public SftpClientImp(String host, int port, String userName, String cipher, String cert, int sessionTimeout) {
        // Passes a fixed connect timeout of 2000 milliseconds; cert names a private key file used
        // for login.
        this(host, port, userName, cipher, cert, sessionTimeout, 2000);
    }

    public SftpClientImp(String host, int port, String userName, String cipher, int sessionTimeout) {
        // An empty cert path makes open log in with the password.
        this(host, port, userName, cipher, "", sessionTimeout, 2000);
    }

    private SftpClientImp(String host, int port, String userName, String cipher, String cert, int sessionTimeout, int connectTimeout) {
        this.host = host;
        this.port = port;
        this.userName = userName;
        this.cipher = cipher;
        this.sessionTimeout = sessionTimeout;
        this.connectTimeout = connectTimeout;
        this.certPath = cert;
    }

    public void open() throws Exception {
        // Reuses a live channel, so repeated open calls don't start a second session.
        if (null != this.sftp && this.sftp.isConnected()) {
            return;
        }
        JSch jsch = new JSch();
        Session session = jsch.getSession(this.userName, this.host, this.port);
        // StrUtil.isEmpty chooses the login mode: no key path means password login, otherwise the
        // key file is added with cipher as its passphrase.
        if (StrUtil.isEmpty(this.certPath)) {
            session.setPassword(this.cipher);
        } else {
            jsch.addIdentity(this.certPath, this.cipher);
        }
        Properties config = new Properties();
        config.setProperty("StrictHostKeyChecking", "no");
        session.setConfig(config);
        session.setTimeout(this.sessionTimeout * 1000);
        session.connect(this.connectTimeout);
        Channel channel = session.openChannel("sftp");
        channel.connect();
        sftp = (ChannelSftp) channel;
    }

    public String pwd() throws Exception {
        return sftp.pwd();
    }

    public String getHome() throws Exception {
        return sftp.getHome();
    }

    public void cd(String path) throws Exception {
        // A dot would not move, so the server call is skipped.
        if (".".equals(path)) {
            return;
        }
        sftp.cd(path);
    }

    public void back2Home() throws Exception {
        String home = getHome();
        String pwd = pwd();
        // Counts the slashes below home to know how many levels to climb: home /home/u and pwd
        // /home/u/a/b give /a/b, two slashes, so the path ./../../ returns to /home/u.
        String realPath = pwd.replaceFirst(home, "");
        String withOutSeparator = realPath.replaceAll("/", "");
        int n = realPath.length() - withOutSeparator.length();
        StringBuilder back2HomePath = new StringBuilder("./");
        for (int i = 0; i < n; i++) {
            back2HomePath.append("../");
        }
        cd(back2HomePath.toString());
    }

    public String[] ls(String dir) throws Exception {
        // Leaves the channel in dir after listing, so later relative paths resolve there.
        cd(dir);
        return ls();
    }

    public String[] ls() throws Exception {
        List list = new ArrayList<String>();
        Vector vv = sftp.ls(".");
        if (vv != null) {
            for (int ii = 0; ii < vv.size(); ii++) {
                Object obj = vv.elementAt(ii);
                if (obj instanceof ChannelSftp.LsEntry) {
                    {
                        ChannelSftp.LsEntry entry = (ChannelSftp.LsEntry) obj;
                        // Directories, including the . and .. entries, are skipped, so only file
                        // names are returned.
                        if (!entry.getAttrs().isDir()) {
                            list.add(entry.getFilename());
                        }
                    }
                }
            }
        }
        return (String[]) list.toArray(new String[0]);
    }

    public String[] lsFile(String file) throws Exception {
        List list = new ArrayList<String>();
        // Lists the given path without changing the current directory, keeping only non-directory
        // entries as ls does.
        Vector vv = sftp.ls(file);
        if (vv != null) {
            for (int ii = 0; ii < vv.size(); ii++) {
                Object obj = vv.elementAt(ii);
                if (obj instanceof ChannelSftp.LsEntry) {
                    {
                        ChannelSftp.LsEntry entry = (ChannelSftp.LsEntry) obj;
                        if (!entry.getAttrs().isDir()) {
                            list.add(entry.getFilename());
                        }
                    }
                }
            }
        }
        return (String[]) list.toArray(new String[0]);
    }

    public void delete(String file) throws Exception {
        sftp.rm(file);
    }

    public InputStream get(String file) throws Exception {
        SftpProgressMonitor monitor = new NullProgressMonitor();
        return sftp.get(file, monitor);
    }

    public void get(String file, String localFile) throws Exception {
        SftpProgressMonitor monitor = new NullProgressMonitor();
        sftp.get(file, localFile, monitor);
    }

    public void put(String file, InputStream in) throws Exception {
        SftpProgressMonitor monitor = new NullProgressMonitor();
        // APPEND mode adds to an existing remote file instead of replacing it.
        int mode = ChannelSftp.APPEND;
        sftp.put(in, file, monitor, mode);
    }

    public void put(String file, String src) throws Exception {
        SftpProgressMonitor monitor = new NullProgressMonitor();
        int mode = ChannelSftp.APPEND;
        sftp.put(src, file, monitor, mode);
    }

    public void mkdirIfDirNotExist(String checkDir) throws Exception {
        // isExistDir returns false both for a missing path and for a path that is a plain file,
        // and either case leads to mkdir.
        boolean existDir = isExistDir(checkDir, sftp);
        if (!existDir) {
            sftp.mkdir(checkDir);
        }
    }

    public void close() throws Exception {
        if (sftp != null) {
            // The channel is closed before its session, which is reached through the channel.
            sftp.disconnect();
            sftp.getSession().disconnect();
        }
    }

    private boolean isExistDir(String path, ChannelSftp sftp) {
        boolean isExist = false;
        try {
            // lstat throws when the path cannot be read, and any exception leads to false; on
            // success the result is whether the entry is a directory.
            SftpATTRS sftpATTRS = sftp.lstat(path);
            isExist = true;
            return sftpATTRS.isDir();
        } catch (Exception e) {
            if (e.getMessage().equalsIgnoreCase("no such file")) {
                isExist = false;
            }
        }
        return isExist;
    }

    public static class NullProgressMonitor implements SftpProgressMonitor {
        public void init(int op, String src, String dest, long max) {

        }

        public boolean count(long count) {
            // Returning true lets JSch keep transferring; false would cancel the transfer.
            return true;
        }

        public void end() {

        }
    }

    public ChannelSftp getSftp() {
        return sftp;
    }

    public void setSftp(ChannelSftp sftp) {
        this.sftp = sftp;
    }

    public static class SimpleUserInfo implements UserInfo {

        /**
         * Returned as the password; no passphrase is supplied.
         */
        private String passwd;

        public SimpleUserInfo(String passwd) {
            this.passwd = passwd;
        }

        public String getPassword() {
            return passwd;
        }

        public boolean promptYesNo(String str) {
            // Every prompt is answered yes without user interaction.
            return true;
        }

        public String getPassphrase() {
            return null;
        }

        public boolean promptPassphrase(String message) {
            return true;
        }

        public boolean promptPassword(String message) {
            return true;
        }

        public void showMessage(String message) {

        }
    }

    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append("ftp://");
        sb.append(this.userName).append("@").append(this.host).append(":").append(this.port).append("/");
        return sb.toString();
    }
}
