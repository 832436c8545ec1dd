/*
 * Runs SftpClientImp against an embedded Apache SSHD server. The server is started once for the
 * class on loopback, accepts only user ebg with password secret, and serves a virtual file system
 * rooted in a temp directory. One test takes one session through directory creation, uploads from
 * a stream and from a local path, listing, downloads and deletion, and checks the results on disk.
 * The other expects open to fail with a wrong password.
 */
package kd.ebg.egf.common.framework.sftp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jcraft.jsch.JSchException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SftpClientImpTest {

    /**
     * Because the field is static, JUnit gives the whole class one temp directory. It holds both
     * the server root and the local files.
     */
    @TempDir
    static Path dir;
    static Path root;
    static SshServer sshd;

    @BeforeAll
    static void startServer() throws Exception {
        root = Files.createDirectories(dir.resolve("root"));
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        // Port 0 lets the system pick a free port, which the tests read back with sshd.getPort().
        sshd.setPort(0);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sshd.setPasswordAuthenticator((user, password, session) -> "ebg".equals(user) && "secret".equals(password));
        sshd.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        // The SFTP root maps to root, so the remote path out/a.txt is stored at root/out/a.txt.
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(root));
        sshd.start();
    }

    @AfterAll
    static void stopServer() throws Exception {
        sshd.stop(true);
    }

    private static String[] sorted(String[] names) {
        Arrays.sort(names);
        return names;
    }

    @Test
    void putsListsGetsAndDeletesFiles() throws Exception {
        SftpClientImp client = new SftpClientImp("127.0.0.1", sshd.getPort(), "ebg", "secret", 10);
        client.open();
        client.mkdirIfDirNotExist("out");
        // The second call on a directory that already exists must not fail.
        client.mkdirIfDirNotExist("out");
        client.put("out/a.txt", new ByteArrayInputStream("alpha".getBytes(StandardCharsets.UTF_8)));
        client.put("out/b.txt", Files.writeString(dir.resolve("b.txt"), "beta").toString());

        // lsFile takes a glob and ls takes a directory. Names are sorted first because their
        // listing order is not relied on.
        assertArrayEquals(new String[]{"a.txt", "b.txt"}, sorted(client.lsFile("out/*.txt")));
        assertArrayEquals(new String[]{"a.txt", "b.txt"}, sorted(client.ls("out")));
        // The client is left inside /out after these calls, so the later get and delete calls use
        // bare names relative to it.
        assertEquals("/out", client.pwd());
        try (InputStream in = client.get("a.txt")) {
            assertEquals("alpha", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        client.get("b.txt", dir.resolve("copy.txt").toString());
        assertEquals("beta", Files.readString(dir.resolve("copy.txt")));

        client.delete("a.txt");
        // ls with no argument lists the current directory, /out.
        assertArrayEquals(new String[]{"b.txt"}, client.ls());
        assertFalse(Files.exists(root.resolve("out/a.txt")));
        assertTrue(Files.exists(root.resolve("out/b.txt")));
        client.close();
        // After close, the underlying SFTP channel reports that it is disconnected.
        assertFalse(client.getSftp().isConnected());
    }

    @Test
    void wrongPasswordFailsToOpen() {
        SftpClientImp client = new SftpClientImp("127.0.0.1", sshd.getPort(), "ebg", "wrong", 10);
        // The failure comes from open as a JSchException whose message starts with "Auth fail".
        JSchException e = assertThrows(JSchException.class, client::open);
        assertTrue(e.getMessage().startsWith("Auth fail"), e.getMessage());
    }
}
