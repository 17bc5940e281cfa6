/*
 * Holds one shared 3DES key and uses it to encrypt and decrypt strings as MIME Base64 text. The
 * key is loaded once, when the single instance is built. The config says where it comes from:
 * either bytes read through the native KeyJNIBridge at a memory address, or a Java-serialized Key
 * file. getInstance builds that config from the INI file named by the system property
 * security_conf_file, while init builds it from Properties passed in and replaces any existing
 * instance. So init must run before the first getInstance for its config to take effect.
 * getCleanFile and getCleanProperties walk key/value entries and decrypt only those whose key and
 * value both begin with the {3DES} prefix.
 */
package dbcm.utilities;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.security.Key;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class CryptoUtility {
	
	/**
	 * ECB mode uses no IV, so decrypting needs only the shared key, and equal plaintexts give
	 * equal ciphertexts.
	 */
	public static final String TRIPLE_DES_CHIPER = "DESede/ECB/PKCS5Padding";
	/**
	 * Marks both the names and the values of encrypted entries; it is six characters long and is
	 * stripped before decrypting.
	 */
	public static final String TRIPLE_DES_PREFIX = "{3DES}";
	public static final String TRIPLE_DES_KEY = "DESede";
	public static final int TRIPLE_DES_KEY_SIZE = 168; //(bit)
	public static final String KEY_MISSING = "Symmetric Key Missing";
	public static final String MEMORY_ADDRESS = "INDIRIZZO_KEY";
	public static final String FLAG_SHARED_KEY = "USE_CRYPTO_SHARED"; 
	public static final String FILE_KEY = "PATH_KEY";
	public static final String INDIRIZZO_DINAMICO = "USE_DYNAMIC_ADDRESS";
	/**
	 * Memory address used whenever USE_DYNAMIC_ADDRESS is not "true".
	 */
	public static final int INDIRIZZO_STATICO = 5625;
	
	
	/**
	 * Set once by loadKey or readKey during construction; every cipher call in this class reads
	 * it.
	 */
	private Key chiave3DES = null; 

	/**
	 * Volatile so that the unlocked first check in getInstance sees a fully built instance.
	 */
	private static volatile CryptoUtility onlyInstance = null;
		

	private CryptoUtility() throws Exception {
		String fileChiave = null;
		
		String confFile = System.getProperty("security_conf_file");

		// carico il file di configurazione per get parametri di lettura chiave
		IniFile iniFile = new IniFile(confFile);
		Properties p= iniFile.getSection("main.properties");
		
		// Only "true", in any case, selects the native memory key; a missing or any other value
		// falls through to the key file.
		if ("true".equalsIgnoreCase(p.getProperty(FLAG_SHARED_KEY))) {
			int indirizzo = -1;
			
			if ("true".equalsIgnoreCase(p.getProperty(INDIRIZZO_DINAMICO))) {
				// Parsed outside the try, so a missing or non-numeric INDIRIZZO_KEY throws
				// NumberFormatException straight to the caller.
				indirizzo = Integer.parseInt(p.getProperty(MEMORY_ADDRESS));
			} else {
				indirizzo = INDIRIZZO_STATICO;
			}
			
			// Any native read failure is replaced by a generic Exception with no cause attached.
			try {
				//carico la chiave da memoria ram
				readKey(indirizzo);
			} catch (Exception ex) {
				System.out.println("Impossibile caricare la chiave dalla ram: verificare che la chiave sia presente.");
				throw new Exception("Impossibile caricare la chiave dalla ram.");
			}
		} else {
			//cerco la chiave da file
			fileChiave = (String)p.get(FILE_KEY);
			loadKey(fileChiave);
		}
	}
	
	/**
	 * Same key selection as the no-argument constructor, but reads the flags straight from the
	 * given Properties and never opens an INI file.
	 */
	private CryptoUtility(Properties config) throws Exception {
		String fileChiave = null;

		if ("true".equalsIgnoreCase(config.getProperty(FLAG_SHARED_KEY))) {
			int indirizzo = -1;
			
			if ("true".equalsIgnoreCase(config.getProperty(INDIRIZZO_DINAMICO))) {
				indirizzo = Integer.parseInt(config.getProperty(MEMORY_ADDRESS));
			} else {
				indirizzo = INDIRIZZO_STATICO;
			}
			
			try {
				//carico la chiave da memoria ram
				readKey(indirizzo);
			} catch (Exception ex) {
				System.out.println("Impossibile caricare la chiave dalla ram: verificare che la chiave sia presente.");
				throw new Exception("Impossibile caricare la chiave dalla ram.");
			}
		} else {
			//cerco la chiave da file
			fileChiave = (String)config.get(FILE_KEY);
			loadKey(fileChiave);
		}
		
	}
	
	/**
	 * The second null check inside the lock stops two threads that both saw null from building two
	 * instances. If construction throws, the field stays null and the next call tries again.
	 */
	public static CryptoUtility getInstance() throws Exception {
		 if(onlyInstance==null){
			synchronized (CryptoUtility.class) {
		      if(onlyInstance==null){
		    	  onlyInstance = new CryptoUtility();
		      }
			}
		 }
		 return onlyInstance;
	}
	
	/**
	 * Assigns without taking the lock and replaces any instance that getInstance already built.
	 */
	public static void init(Properties secConfig) throws Exception {
		onlyInstance = new CryptoUtility(secConfig);
	}
	
	/**
	 * Reads one serialized object and casts it to Key; the stream is closed in finally, and a
	 * close error is only printed.
	 */
	private void loadKey(String fileChiave) throws Exception {
		ObjectInputStream in = null;	
		try {
			// carica la chiave di crittografia
			in = new ObjectInputStream(new FileInputStream(fileChiave));
			chiave3DES = (Key)in.readObject();
		} finally {
			if (in != null) {
				try { in.close(); } catch (IOException ex) { ex.printStackTrace(); }
			}
		}
	}
	
	/**
	 * DESedeKeySpec uses the first 24 bytes returned by the native read and throws
	 * InvalidKeyException if fewer come back.
	 */
	private void readKey(int indirizzo) throws Exception { 
		DESedeKeySpec spec = null;
		KeyJNIBridge bridge = new KeyJNIBridge();
		spec = new DESedeKeySpec(bridge.readKey(indirizzo));
		chiave3DES = SecretKeyFactory.getInstance(TRIPLE_DES_KEY).generateSecret(spec);
	}

	/**
	 * Plaintext bytes use the platform default charset. For example, 5 bytes are padded to one
	 * 8-byte block, which MIME Base64 turns into 12 characters; longer output is split into
	 * 76-character lines.
	 */
	public String cripta3DES(String value) throws Exception {

		byte[] res = null;
		Cipher cipher = Cipher.getInstance(TRIPLE_DES_CHIPER);
		cipher.init(Cipher.ENCRYPT_MODE, chiave3DES);


		byte[] val = value.getBytes();
		res = new byte[cipher.getOutputSize(val.length)];
		int size = cipher.update(val, 0, val.length, res, 0);
		size += cipher.doFinal(res, size);

		return toString(res, res.length);
	}

	/**
	 * Decrypt the password using 3DES algorithm
	 * 
	 * @param value
	 *            the password encrypted using 3DES algoritm
	 * @return the decoded password
	 */
	public String decripta3DES(String value) throws Exception {

		// The input is MIME-decoded first. A wrong key or altered text usually fails in doFinal on
		// the padding check.
		Cipher cipher = Cipher.getInstance(TRIPLE_DES_CHIPER);
		cipher.init(Cipher.DECRYPT_MODE, chiave3DES);

		return new String(cipher.doFinal(toByteArray(value)));
	}
	
	public String decripta3DESWithPrefix(String value) throws Exception {
		// Always removes the first six characters, so the value must start with {3DES}; for
		// example, "{3DES}abc" decrypts "abc".
		return decripta3DES(value.substring(TRIPLE_DES_PREFIX.length()));
	}

	/**
	 * Encodes the whole array; MIME line breaks are CRLF every 76 characters.
	 */
	private static final String toString(byte[] bytes, int length) {
		return Base64.getMimeEncoder().encodeToString(bytes);
	}
	
	/**
	 * The MIME decoder skips characters outside the Base64 alphabet, such as the line breaks that
	 * toString inserts.
	 */
	private static final byte[] toByteArray(String string) throws Exception {
		return Base64.getMimeDecoder().decode(string);
	}

	/**
	 * Rewrites an INI-style text stream line by line and ends every output line with "\n". Comment
	 * lines and lines without '=' pass through unchanged. A decryption failure prints the key and
	 * rethrows, so no partial output is returned. The input stream is not closed here.
	 */
	public InputStream getCleanFile(InputStream in) throws Exception {
		ByteArrayInputStream bin = null;
		String read = null;
		BufferedReader input = new BufferedReader(new InputStreamReader(in));
		String key = null;
		String value = null;
		String cleanValue = null;
		StringBuffer stringOutput = new StringBuffer();
		byte[] b = null;
		
		int idx = -1;
		
		nextRow: while ((read = input.readLine())!= null) {
			
			//skip commento
			if (read.startsWith(";") || read.startsWith("#")){
				stringOutput.append(read+"\n");
				continue nextRow;
			}
			
			idx = read.indexOf("=");
			
			if (idx == -1) {
				stringOutput.append(read+"\n");
				continue nextRow;
			}
			
			cleanValue = "";
			// Splits at the first '=', so "a=b=c" gives key "a" and value "b=c".
			key = read.substring(0,idx);

			
			if ( idx < read.length()) {
				// idx comes from a successful indexOf, so it is always below the length; "a="
				// yields an empty value.
				value = read.substring(idx+1, read.length());
			} else {
				value ="";
			}
			
			cleanValue = value;
			
			// For example, "{3DES}PWD={3DES}abc" becomes "{3DES}PWD=" followed by the decrypted
			// "abc". The key keeps its prefix, and a prefixed key with a plain value is copied as
			// is.
			if (key.startsWith(CryptoUtility.TRIPLE_DES_PREFIX) && value != null && value.length() > 0) {
				try {
					if (value.startsWith(CryptoUtility.TRIPLE_DES_PREFIX)) {
						cleanValue = this.decripta3DES(value.substring(CryptoUtility.TRIPLE_DES_PREFIX.length()));
					}
				} catch (Exception ex) {
					System.out.println("Errore durante il decript della chiave:"+key);
					ex.printStackTrace();
					throw ex;
				}
			}
			stringOutput.append(key+"="+cleanValue+"\n");
		}


		// Output bytes use the platform default charset, as the reader did.
		b = stringOutput.toString().getBytes();
		
		bin = new ByteArrayInputStream(b);

		
		return bin;
	}


	/**
	 * Applies the same decryption rule as getCleanFile to a Properties table. Null or empty input
	 * returns an empty Properties, and a key that is not a String throws ClassCastException.
	 */
	public Properties getCleanProperties(Properties inProperties)
			throws Exception {
		String key = null;
		String value = null;
		String cleanValue = null;

		Properties outProperties = new Properties();

			if (inProperties != null && inProperties.size() != 0) {
				Enumeration e = inProperties.keys();
	
				while (e.hasMoreElements()) {
					key = (String) e.nextElement();
					value = (String) inProperties.get(key);
	
					cleanValue = value;
	
					if (key.startsWith(CryptoUtility.TRIPLE_DES_PREFIX) && value != null && value.length() > 0) {
						try {
							if (value.startsWith(CryptoUtility.TRIPLE_DES_PREFIX)) {
								cleanValue = this.decripta3DES(value.substring(CryptoUtility.TRIPLE_DES_PREFIX.length()));
							}
						} catch (Exception ex) {
							System.out
									.println("Errore durante il decript della chiave:"
											+ key);
							ex.printStackTrace();
							throw ex;
						}
					}
					// The decrypted value stays under the original prefixed key, so readers must
					// look it up with "{3DES}" in front.
					outProperties.put(key, cleanValue);
				}
			}


		return outProperties;
	}

}
