/*
 * Checks that Resources still loads the properties when PATH_KEY names a key file that does not
 * exist. In that case the prefixed value is returned unchanged instead of failing.
 */
package dbcm.utilities;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResourcesWithoutKeyTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void keepsTheRawValuesWhenTheKeyFileIsMissing() throws Exception {
		File ini = folder.newFile("security.ini");
		// manca.key is never created in the temporary folder, so the key file is missing.
		Files.write(ini.toPath(), ("[main.properties]\nUSE_CRYPTO_SHARED=false\nPATH_KEY=" + folder.getRoot() + "/manca.key\n").getBytes());
		File properties = folder.newFile("dbcm.properties");
		// The value is not real ciphertext, and with no key it is expected back verbatim, prefix
		// included.
		Files.write(properties.toPath(), "{3DES}SFTP_PRIVATEKEY_PASSPHRASE={3DES}AbCd\n".getBytes());
		System.setProperty("security_conf_file", ini.getPath());
		System.setProperty("mnp_path_properties", properties.getPath());

		assertEquals("{3DES}AbCd", Resources.getSFTP_PRIVATEKEY_PASSPHRASE());
	}
}
