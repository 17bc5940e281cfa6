/*
 * Holds shared public static values: a port string and a star character.
 */
package dbcm.sftp.utils;

public class SftpUtils {
	public static String sftpPort = "22";
	public static char specialCharStar='*';
	

}
