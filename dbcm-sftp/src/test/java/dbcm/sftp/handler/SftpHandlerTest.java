/*
 * Checks SftpHandler against the GfpSftpServer stub serving a temporary gfp folder. One handler,
 * logged in with a freshly generated passphrase-protected RSA key, is shared by every test. It is
 * released only after the class, before the server stops. The tests cover a local file name that
 * climbs out of the target folder and the rules for backup copies.
 */
package dbcm.sftp.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.sshd.server.SshServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.gfp.GfpSftpServer;

public class SftpHandlerTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static SshServer server;
	private static SftpHandler handler;

	@BeforeClass
	public static void connect() throws Exception {
		KeyPair keyPair = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
		keyPair.writePrivateKey(folder.getRoot() + "/id_rsa", "passphrase".getBytes());
		keyPair.writePublicKey(folder.getRoot() + "/authorized_keys", "dbcm");
		// Port 0 lets the stub pick a free port, which is then passed to the handler as a string.
		server = GfpSftpServer.start(0, folder.newFolder("gfp").toPath(), new File(folder.getRoot(), "authorized_keys").toPath());
		handler = new SftpHandler(folder.getRoot() + "/id_rsa", "passphrase", "dbcm", "localhost", String.valueOf(server.getPort()),
				folder.getRoot() + "/known_hosts", false, 10000);
	}

	@AfterClass
	public static void release() throws Exception {
		handler.release();
		server.stop();
	}

	@Test
	public void fileNameClimbingOutOfTheLocalFolderIsRefused() throws Exception {
		File local = folder.newFolder();
		try {
			// With local as the target, ../x would land in the temporary root; an IOException is
			// expected, and no x file may appear there.
			handler.getAndStoreFile(".", "../x", local + "/");
			fail("il nome ../x esce dalla directory locale");
		} catch (IOException expected) {
			assertFalse(new File(folder.getRoot(), "x").exists());
		}
	}

	@Test
	public void backupCopiesTheFileOnceAndKeepsTheFirstCopy() throws Exception {
		File local = folder.newFolder();
		File backup = folder.newFolder();
		Files.write(new File(local, "esiti.txt").toPath(), "prima".getBytes());
		// Backup copies the file into the backup folder as BACKUP_ followed by the file name.
		handler.backup(local.getPath(), "esiti.txt", backup + "/");
		Files.write(new File(local, "esiti.txt").toPath(), "seconda".getBytes());
		// The second call, made after the source changed, returns normally yet leaves the first
		// copy, so an existing backup is not overwritten.
		handler.backup(local.getPath(), "esiti.txt", backup + "/");

		assertEquals("prima", new String(Files.readAllBytes(new File(backup, "BACKUP_esiti.txt").toPath())));
		try {
			// A missing backup folder makes the call fail with a message that names it.
			handler.backup(local.getPath(), "esiti.txt", folder.getRoot() + "/manca/");
			fail("la directory di backup manca");
		} catch (Exception expected) {
			assertTrue(expected.getMessage().contains("manca la directory di backup"));
		}
	}
}
