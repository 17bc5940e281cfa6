/*
 * Checks the Triple DES helpers of CryptoUtility against one key generated for the whole class.
 * The key object is serialized to a temporary file, and the utility is initialised from a
 * Properties that points at that file. Every test then uses the single instance kept in the static
 * field.
 */
package dbcm.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

import javax.crypto.KeyGenerator;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CryptoUtilityTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static CryptoUtility crypto;

	@BeforeClass
	public static void loadKey() throws Exception {
		File keyFile = folder.newFile("dbcm.key");
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(keyFile));
		out.writeObject(KeyGenerator.getInstance(CryptoUtility.TRIPLE_DES_KEY).generateKey());
		out.close();
		Properties config = new Properties();
		// The tests rely on the file key: the shared-key flag is false and FILE_KEY names the file
		// just written.
		config.setProperty(CryptoUtility.FLAG_SHARED_KEY, "false");
		config.setProperty(CryptoUtility.FILE_KEY, keyFile.getPath());
		// init runs before getInstance, and the instance it configures is reused by every test.
		CryptoUtility.init(config);
		crypto = CryptoUtility.getInstance();
	}

	@Test
	public void encryptsAndDecryptsWithAndWithoutPrefix() throws Exception {
		String value = crypto.cripta3DES("passphrase GFP");

		assertNotEquals("passphrase GFP", value);
		assertEquals("passphrase GFP", crypto.decripta3DES(value));
		// The same ciphertext is expected to decrypt again once TRIPLE_DES_PREFIX is put in front
		// of it.
		assertEquals("passphrase GFP", crypto.decripta3DESWithPrefix(CryptoUtility.TRIPLE_DES_PREFIX + value));
	}

	@Test
	public void cleanPropertiesDecryptOnlyPrefixedKeysWithPrefixedValues() throws Exception {
		// This is the rule being tested: a key and a value that both start with {3DES} are
		// decrypted, so A becomes uno. A prefixed key with a plain value is kept as is (B). An
		// unprefixed key keeps even a prefixed ciphertext (C).
		String value = "{3DES}" + crypto.cripta3DES("uno");
		Properties in = new Properties();
		in.setProperty("{3DES}A", value);
		in.setProperty("{3DES}B", "due");
		in.setProperty("C", value);

		Properties out = crypto.getCleanProperties(in);

		assertEquals("uno", out.getProperty("{3DES}A"));
		assertEquals("due", out.getProperty("{3DES}B"));
		assertEquals(value, out.getProperty("C"));
		// A prefixed key whose prefixed value is not valid ciphertext must make the whole call
		// throw instead of passing the value through.
		in.setProperty("{3DES}D", "{3DES}nonCifrato");
		try {
			crypto.getCleanProperties(in);
			fail("un valore non decifrabile deve fermare la lettura");
		} catch (Exception expected) {
		}
	}

	@Test
	public void cleanFileKeepsCommentsAndLinesWithoutEquals() throws Exception {
		String value = "{3DES}" + crypto.cripta3DES("uno");
		// The input holds a ; comment, a # comment that contains = and the prefix, and a section
		// header without =. All of them must come back byte for byte, and only line A is
		// decrypted.
		String file = "; commento\n# commento={3DES}x\n[main.properties]\n{3DES}A=" + value + "\n{3DES}B=due\nC=" + value + "\n";

		byte[] clean = crypto.getCleanFile(new ByteArrayInputStream(file.getBytes())).readAllBytes();

		assertEquals("; commento\n# commento={3DES}x\n[main.properties]\n{3DES}A=uno\n{3DES}B=due\nC=" + value + "\n", new String(clean));
	}
}
