/*
 * Contract for an SFTP client: list remote files, download one file, release the connection.
 */
package dbcm.sftp.manager;

import java.io.File;
import java.util.List;

public interface SftpManagerI {

	void get(String remoteFolder, String fileName, File outFile) throws Exception;

	void release();

	List<String> getFileListFromPattern(String destFolder, String pattern) throws Exception;


}
