/*
 * Loads one application properties file at class load from the path in system property
 * mnp_path_properties. It passes the entries through CryptoUtility.getCleanProperties so {3DES}
 * entries come back decrypted. If that fails, it reloads the file unchanged. Every getter first
 * calls init, which retries loading only while nothing has loaded, then returns the trimmed value
 * of one key. The getters need a successful load, because with props still null they throw
 * NullPointerException.
 */
package dbcm.utilities;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Consent file resources utilities.
 */
public class Resources {
	
	private static Logger logger = Logger.getLogger(Resources.class.getName());
	/**
	 * Null until a load succeeds; shared by all getters and never reloaded after that.
	 */
	private static Properties props = null;
	private static String propertiesPath = null;
	
	
	static {
		// Runs init once when the class is first used.
		init();
	}
	
	private static void init() {
		// Unlocked null check: after one success every later init call returns at once.
		if (props == null) {
			Properties appProps = new Properties();
			try {

				// The empty default means a missing system property makes FileInputStream fail,
				// and the outer catch logs it.
				propertiesPath = System.getProperty("mnp_path_properties", "");
				System.out.println("Path delle Properties ottenuto: "+propertiesPath);
				
				try (FileInputStream in = new FileInputStream(propertiesPath)) {
					appProps.load(in);
				}
				try {

					// The first getInstance call reads the INI file from security_conf_file, so
					// this load also depends on that property.
					props = CryptoUtility.getInstance().getCleanProperties(appProps);
					
				} catch (Exception ex1) {
					logger.error("init() - ERRORE nella creazione del properties crifrato: "+ex1.getMessage());
					// Fallback load: {3DES} entries keep their encrypted text, prefix included.
					props = new Properties();
					try (FileInputStream in = new FileInputStream(propertiesPath)) {
						props.load(in);
					}
				}

			} catch (Exception ex) {
				// Leaves props null, so the next getter call retries the whole load.
				logger.error("init() - ERRORE nella creazione del properties crifrato: "+ex.getMessage());
			}
		}
	}
	
	/**
	 * Copies only names starting with "log4j", e.g. "log4j.rootLogger", into a new Properties.
	 */
	public static Properties getLog4jProperties() {
		init();
		Properties p = new Properties();
		String s = null;
		Enumeration<?> e = props.propertyNames();
		while (e.hasMoreElements()) {
			s = (String)e.nextElement();
			if (s.startsWith("log4j")) {
				p.put(s, props.getProperty(s));
			}
		}
		return p;
	}	
	
	
	public static String getDBCM_WS_ENABLED() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_WS_ENABLED"));
	}
	
	public static String getDBCM_SCHEDULER_ENABLED() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_SCHEDULER_ENABLED"));
	}
	
	public static String getDBCM_SCHEDULER_INTERVAL() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_SCHEDULER_INTERVAL"));
	}	

	public static String getDBCM_SCHEDULER_GFP_ENABLED() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_SCHEDULER_GFP_ENABLED"));
	}
	
	public static String getDBCM_SCHEDULER_GFP_HH() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_SCHEDULER_GFP_HH"));
	}
	
	public static String getDBCM_SCHEDULER_GFP_MM() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_SCHEDULER_GFP_MM"));
	}	
	
	public static String getDBCM_PATH_FILE_IN() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_PATH_FILE_IN"));
	}	
	
	public static String getDBCM_LOG4J_FILE() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_LOG4J_FILE"));
	}	

	public static String getDBCM_GFP_LOCAL_FILE_PATH() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_GFP_LOCAL_FILE_PATH"));
	}	
	
	public static String getDBCM_GFP_LOCAL_BACKUP_PATH() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_GFP_LOCAL_BACKUP_PATH"));
	}	

	public static String getDBCM_GFP_OCS_REMOTE_PATH() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_GFP_OCS_REMOTE_PATH"));
	}	
	
	public static String getDBCM_GFP_OPSC_REMOTE_PATH() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_GFP_OPSC_REMOTE_PATH"));
	}	
	
	public static String getDBCM_GFP_OCS1_FILE_NAME() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_GFP_OCS1_FILE_NAME"));
	}
	
	public static String getDBCM_GFP_OCS2_FILE_NAME() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_GFP_OCS2_FILE_NAME"));
	}
	
	public static String getDBCM_GFP_OCS3_FILE_NAME() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_GFP_OCS3_FILE_NAME"));
	}
	
	public static String getDBCM_GFP_OCS4_FILE_NAME() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_GFP_OCS4_FILE_NAME"));
	}
	
	public static String getDBCM_GFP_OPSC1_FILE_NAME() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_GFP_OPSC1_FILE_NAME"));
	}
	
	public static String getDBCM_GFP_OPSC2_FILE_NAME() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_GFP_OPSC2_FILE_NAME"));
	}
	
	public static String getDBCM_GFP_OPSC3_FILE_NAME() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_GFP_OPSC3_FILE_NAME"));
	}
	
	public static String getDBCM_GFP_OPSC4_FILE_NAME() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_GFP_OPSC4_FILE_NAME"));
	}	
	
	public static  String getDBCM_GFP_FILE_EXT() {		
		init();
		return StringUtils.trim(props.getProperty("DBCM_GFP_FILE_EXT"));
	}	
	
	public static Boolean getDBCM_STRICT_HOST_KEY_CHECKING_GFP() {
		init();		
		String ret = StringUtils.trim(props.getProperty("DBCM_STRICT_HOST_KEY_CHECKING_GFP"));
		// Only "YES" in any case gives true, so "yes" is true while "true" or a missing key is
		// false.
		return "YES".equalsIgnoreCase(ret);
	}	
	
	public static String getDBCM_USER_GFP() {
		init();
		return StringUtils.trim(props.getProperty("DBCM_USER_GFP"));
	}	
	
	public static String getDBCM_HOST_GFP() {		
		init();
		return StringUtils.trim(props.getProperty("DBCM_HOST_GFP"));
	}	
	
	public static int getDBCM_TIMEOUT_GFP() {
		init();		
		String ret = StringUtils.trim(props.getProperty("DBCM_TIMEOUT_GFP"));
		// Missing or non-numeric text throws NumberFormatException; "30" gives 30.
		return Integer.parseInt(ret);
	}
	
	public static String getSFTP_PRIVATEKEY_PATH(){
		init();
		return StringUtils.trim(props.getProperty("SFTP_PRIVATEKEY_PATH"));
	}
	
	public static String getSFTP_PRIVATEKEY_PASSPHRASE(){
		init();
		// The name keeps its {3DES} prefix because getCleanProperties stores the decrypted value
		// under the prefixed key; after the fallback load, the value is still encrypted.
		return StringUtils.trim(props.getProperty("{3DES}SFTP_PRIVATEKEY_PASSPHRASE"));
	}	
	
	public static String getSFTP_KNOWNHOSTS() {
		init();
		// Reads the key SFTP_KNOWN_HOSTS, which is spelled differently from the method name.
		return StringUtils.trim(props.getProperty("SFTP_KNOWN_HOSTS"));
	}
	
}
