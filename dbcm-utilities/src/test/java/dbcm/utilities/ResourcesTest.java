/*
 * Checks that Resources decrypts prefixed values with the key file named by a security ini. The
 * test builds the key and encrypts a value with the cipher CryptoUtility names. It then writes the
 * ini and the properties file and points Resources at both through system properties.
 */
package dbcm.utilities;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResourcesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void decryptsThePrefixedValuesWithTheKeyFileOfTheIni() throws Exception {
		// DESede is the Java name for Triple DES, and the key is serialized the same way
		// CryptoUtilityTest writes its key file.
		SecretKey key = KeyGenerator.getInstance("DESede").generateKey();
		File keyFile = folder.newFile("dbcm.key");
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(keyFile));
		out.writeObject(key);
		out.close();
		Cipher cipher = Cipher.getInstance(CryptoUtility.TRIPLE_DES_CHIPER);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// This is Base64 of the raw cipher output without the {3DES} prefix, which is added on the
		// properties line.
		String value = Base64.getEncoder().encodeToString(cipher.doFinal("segreto".getBytes()));

		File ini = folder.newFile("security.ini");
		Files.write(ini.toPath(), ("; chiave su file\n[main.properties]\nUSE_CRYPTO_SHARED=false\nPATH_KEY=" + keyFile + "\n").getBytes());
		File properties = folder.newFile("dbcm.properties");
		// The second entry has spaces around its value, and the assertion expects them trimmed to
		// dbcm.
		Files.write(properties.toPath(), ("{3DES}SFTP_PRIVATEKEY_PASSPHRASE={3DES}" + value + "\nDBCM_USER_GFP = dbcm \n").getBytes());
		// These system properties are global to the JVM, so they stay set for any later test in
		// the same run.
		System.setProperty("security_conf_file", ini.getPath());
		System.setProperty("mnp_path_properties", properties.getPath());

		assertEquals("segreto", Resources.getSFTP_PRIVATEKEY_PASSPHRASE());
		assertEquals("dbcm", Resources.getDBCM_USER_GFP());
	}
}
