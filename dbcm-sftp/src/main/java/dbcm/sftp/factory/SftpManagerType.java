/*
 * Lists the SFTP client implementations the factory can build.
 */
package dbcm.sftp.factory;

public enum SftpManagerType {

	JSCH;
}
