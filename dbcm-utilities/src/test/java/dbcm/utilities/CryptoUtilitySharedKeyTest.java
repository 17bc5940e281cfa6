/*
 * Writes a fresh 3DES key through KeyJNIBridge and encrypts a value with it directly. Then it
 * checks that CryptoUtility, set for a shared key at a dynamic address, decrypts that value. It
 * also checks that re-initialising at an address where no key was written fails.
 */
package dbcm.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class CryptoUtilitySharedKeyTest {

	@Test
	public void decryptsWithTheKeyInRamAndFailsAtAnAddressWithoutKey() throws Exception {
		byte[] key = KeyGenerator.getInstance(CryptoUtility.TRIPLE_DES_KEY).generateKey().getEncoded();
		new KeyJNIBridge().writeKey(7001, key);
		Cipher cipher = Cipher.getInstance(CryptoUtility.TRIPLE_DES_CHIPER);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, CryptoUtility.TRIPLE_DES_KEY));
		// Encrypted outside CryptoUtility, so a correct decryption below proves that CryptoUtility
		// loaded the same key.
		String value = Base64.getEncoder().encodeToString(cipher.doFinal("segreto".getBytes()));
		Properties config = new Properties();
		config.setProperty(CryptoUtility.FLAG_SHARED_KEY, "true");
		config.setProperty(CryptoUtility.INDIRIZZO_DINAMICO, "true");
		config.setProperty(CryptoUtility.MEMORY_ADDRESS, "7001");

		CryptoUtility.init(config);
		assertEquals("segreto", CryptoUtility.getInstance().decripta3DES(value));

		// init can be called again with new settings, and the failure comes from init itself, not
		// from decryption.
		config.setProperty(CryptoUtility.MEMORY_ADDRESS, "7002");
		try {
			CryptoUtility.init(config);
			fail("all'indirizzo 7002 non c'e' una chiave");
		} catch (Exception expected) {
			assertEquals("Impossibile caricare la chiave dalla ram.", expected.getMessage());
		}
	}
}
