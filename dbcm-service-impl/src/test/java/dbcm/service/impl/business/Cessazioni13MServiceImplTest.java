/*
 * Loads GFP cessation outcome files through Cessazioni13MServiceImpl from an SFTP stub serving the
 * temporary gfp folder. It then checks the rows written to the dbcm database and the files left in
 * the local and backup folders. Class setup must keep its order: the 3DES key and CryptoUtility
 * before the passphrase is encrypted, the server before its port is read, and the properties
 * before the service is built. Each test starts from empty tables, an empty backup folder and nine
 * donor requests, so the regular line of every file finds its request and the discard line finds
 * none.
 */
package dbcm.service.impl.business;

import static dbcm.service.impl.business.DbcmTestSupport.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;

import dbcm.service.business.Cessazioni13MService;
import dbcm.sftp.utils.SftpUtils;
import dbcm.utilities.CryptoUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;
import java.util.zip.GZIPOutputStream;

import javax.crypto.KeyGenerator;

import org.apache.sshd.server.SshServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.gfp.GfpSftpServer;

public class Cessazioni13MServiceImplTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static SshServer server;
	private static File gfp, local, backup;
	private static Cessazioni13MService cessazioni13MService;

	@BeforeClass
	public static void startGfp() throws Exception {
		File root = folder.getRoot();
		// The DESede key is serialised to dbcm.key, and PATH_KEY points CryptoUtility at it;
		// cripta3DES below needs this done first.
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(root, "dbcm.key")));
		out.writeObject(KeyGenerator.getInstance("DESede").generateKey());
		out.close();
		Properties security = new Properties();
		security.setProperty("PATH_KEY", root + "/dbcm.key");
		CryptoUtility.init(security);
		KeyPair keyPair = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
		// The private key is encrypted with the same passphrase that goes 3DES-encrypted into the
		// properties; the two must match for the service to log in.
		keyPair.writePrivateKey(root + "/id_rsa", "passphrase GFP".getBytes());
		keyPair.writePublicKey(root + "/authorized_keys", "dbcm");

		gfp = folder.newFolder("gfp");
		local = folder.newFolder("locale");
		backup = folder.newFolder("backup");
		new File(gfp, "OCS").mkdir();
		new File(gfp, "OPSC").mkdir();
		// Port 0 lets the stub take any free port. The port is read back into the static
		// SftpUtils.sftpPort, which the service connects to.
		server = GfpSftpServer.start(0, gfp.toPath(), new File(root, "authorized_keys").toPath());
		SftpUtils.sftpPort = String.valueOf(server.getPort());
		DbcmTestSupport.writeProperties(root, "DBCM_USER_GFP=dbcm", "DBCM_HOST_GFP=localhost", "DBCM_TIMEOUT_GFP=10000",
				"DBCM_STRICT_HOST_KEY_CHECKING_GFP=NO", "SFTP_KNOWN_HOSTS=" + root + "/known_hosts", "SFTP_PRIVATEKEY_PATH=" + root + "/id_rsa",
				"{3DES}SFTP_PRIVATEKEY_PASSPHRASE={3DES}" + CryptoUtility.getInstance().cripta3DES("passphrase GFP"),
				"DBCM_GFP_LOCAL_FILE_PATH=" + local + "/", "DBCM_GFP_LOCAL_BACKUP_PATH=" + backup + "/", "DBCM_GFP_FILE_EXT=.gz",
				"DBCM_GFP_OCS_REMOTE_PATH=OCS", "DBCM_GFP_OPSC_REMOTE_PATH=OPSC",
				"DBCM_GFP_OCS1_FILE_NAME=CESS_OCS1_", "DBCM_GFP_OCS2_FILE_NAME=CESS_OCS2_", "DBCM_GFP_OCS3_FILE_NAME=CESS_OCS3_", "DBCM_GFP_OCS4_FILE_NAME=CESS_OCS4_",
				"DBCM_GFP_OPSC1_FILE_NAME=CESS_OPSC1_", "DBCM_GFP_OPSC2_FILE_NAME=CESS_OPSC2_", "DBCM_GFP_OPSC3_FILE_NAME=CESS_OPSC3_", "DBCM_GFP_OPSC4_FILE_NAME=CESS_OPSC4_");

		// Four files carry the loaded day: two numbered parts of OCS1, one OCS2 and one OPSC1.
		// Each has a regular msisdn ending 1 to 4 and a discard msisdn from the 3934 range with
		// the same ending.
		gzip("OCS/CESS_OCS1_20261211_01.gz", "393330000001", "393340000001");
		gzip("OCS/CESS_OCS1_20261211_02.gz", "393330000002", "393340000002");
		gzip("OCS/CESS_OCS2_20261211.gz", "393330000003", "393340000003");
		// Files of other days are left out of a day-based load; the OPSC2 file is the one the
		// named-file test fetches.
		gzip("OCS/CESS_OCS1_20261210.gz", "393330000009", "393340000009");
		gzip("OPSC/CESS_OPSC1_20261211.gz", "393330000004", "393340000004");
		gzip("OPSC/CESS_OPSC2_20261209.gz", "393330000005", "393340000005");
		cessazioni13MService = new Cessazioni13MServiceImpl();
	}

	/**
	 * A GFP file: a header, a line for the regular table (a donor request exists), a line for the
	 * discard table and the trailer.
	 */
	private static void gzip(String name, String regular, String discarded) throws Exception {
		GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(new File(gfp, name)));
		// Records follow the field order of EsitoAttCessModel(String), and the trailer count of 2
		// equals the two records.
		out.write(("H;" + name + "\n" + regular + ";REQ;1;20261211103000;MOBILE;R01;;OCS\n" + discarded + ";REQ;1;20261211103000;MOBILE;R01;;OCS\nF;2\n").getBytes());
		out.close();
	}

	@AfterClass
	public static void stopGfp() throws Exception {
		server.stop();
	}

	@Before
	public void clear() throws Exception {
		DbcmTestSupport.clearTables();
		// Only backup is emptied, since each test asserts its whole contents; local is expected to
		// be empty after every load.
		for (File file : backup.listFiles()) {
			file.delete();
		}
		for (int i = 1; i <= 9; i++) {
			// Inserts msisdn 393330000001 to 393330000009 with ids DON1 to DON9, dated a day back;
			// EsitoServiceImplTest shows that a request dated ahead is not matched.
			query("INSERT INTO MNP_GESTIONE_RICHIESTA VALUES (?, ?, ?, 14)", "DON" + i, "39333000000" + i, new Timestamp(System.currentTimeMillis() - 86400000L));
		}
	}

	@Test
	public void loadsTheFilesOfTheDayAndMovesThemToBackup() throws Exception {
		cessazioni13MService.getEsitiCessazioniFromGFP(new SimpleDateFormat("yyyyMMdd").parse("20261211"));

		// Each regular row takes the id_richiesta of the request with the same msisdn.
		assertEquals(Arrays.asList("393330000001|DON1", "393330000002|DON2", "393330000003|DON3", "393330000004|DON4"),
				query("SELECT msisdn, id_richiesta FROM MNP_ESITO_ATT_CESS ORDER BY msisdn"));
		assertEquals(Arrays.asList("393340000001", "393340000002", "393340000003", "393340000004"),
				query("SELECT msisdn FROM MNP_ESITO_ATT_CESS_SCARTI ORDER BY msisdn"));
		// list() has no set order, hence the sort; the backup names lack the .gz extension.
		String[] backedUp = backup.list();
		Arrays.sort(backedUp);
		assertEquals(Arrays.asList("CESS_OCS1_20261211_01", "CESS_OCS1_20261211_02", "CESS_OCS2_20261211", "CESS_OPSC1_20261211"), Arrays.asList(backedUp));
		assertEquals(0, local.list().length);

		// A day with no files loads nothing, so the count stays at the four rows from the first
		// load.
		cessazioni13MService.getEsitiCessazioniFromGFP(new SimpleDateFormat("yyyyMMdd").parse("20261201"));
		assertEquals(4, query("SELECT msisdn FROM MNP_ESITO_ATT_CESS").size());
	}

	@Test
	public void loadsOneNamedFileOfOcsOrOpscOnly() throws Exception {
		try {
			// An unknown remote path must throw before anything reaches the local folder.
			cessazioni13MService.getEsitiCessazioniFromGFP("CESS_OPSC2_20261209.gz", "XYZ");
			fail("XYZ non e' un path GFP");
		} catch (Exception expected) {
			assertEquals(0, local.list().length);
		}

		cessazioni13MService.getEsitiCessazioniFromGFP("CESS_OPSC2_20261209.gz", "OPSC");

		assertEquals(Arrays.asList("393330000005|DON5"), query("SELECT msisdn, id_richiesta FROM MNP_ESITO_ATT_CESS"));
		assertEquals(Arrays.asList("393340000005"), query("SELECT msisdn FROM MNP_ESITO_ATT_CESS_SCARTI"));
		assertEquals(Arrays.asList("CESS_OPSC2_20261209"), Arrays.asList(backup.list()));
		// Fetching leaves the remote file in place; only the local copy ends up in backup.
		assertTrue(new File(gfp, "OPSC/CESS_OPSC2_20261209.gz").exists());
	}
}
