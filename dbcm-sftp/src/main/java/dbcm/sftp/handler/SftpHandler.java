/*
 * Wraps one SFTP connection and adds local-file handling around it. The constructor opens the
 * session through SftpManagerFactory, so an instance only exists once connected. Remote listing
 * and download go through the held SftpManagerI. Downloads land in a local directory, and only
 * after the target path is checked to stay inside that directory. Backup copies a local file into
 * a backup directory only if no copy exists there yet. Callers must call release to close the
 * connection.
 */
package dbcm.sftp.handler;

import dbcm.sftp.factory.SftpManagerFactory;
import dbcm.sftp.factory.SftpManagerType;
import dbcm.sftp.manager.SftpManagerI;
import dbcm.utilities.FileUitls;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;

public class SftpHandler  {

	private SftpManagerI sftpManager;
	
	private Logger logger;
	
	/**
	 * Fails with the connection error if connecting fails; no half-built handler is returned.
	 */
	public SftpHandler(
			String privateKeyPath, 
			String privateKeyPassPhrase,
			String user, 
			String host,
			String port,
			String knownHosts,
			boolean strictHostKeyChecking,
			int timeout
		) throws Exception{
		try{
			// Must run before generateSftpSession, which logs through logger and would throw
			// NullPointerException if it were still null.
			setLog();
			this.generateSftpSession(privateKeyPath, privateKeyPassPhrase, user, host, port, knownHosts, strictHostKeyChecking, timeout);
		}catch(Exception ex)
		{
			System.out.println("Errore nella creazione del SftpFileHandler " + ex.toString());
			throw ex;
		}
	}

	private void generateSftpSession(
			String privateKeyPath, 
			String privateKeyPassPhrase,
			String user, 
			String host,
			String port,
			String knownHosts,
			boolean strictHostKeyChecking,
			int timeout
		) throws Exception {
		
		logger.info("GenerateSftpSession user - " + user + " host " + host);
		
		try
		{
			// The factory's SftpManager connects in its constructor, so a successful return means
			// the session and channel are already open.
			sftpManager = SftpManagerFactory.create(
					SftpManagerType.JSCH, 
					privateKeyPath, 
					privateKeyPassPhrase, 
					user, 
					host, 
					port, 
					knownHosts,
					strictHostKeyChecking,
					timeout);
			
		}catch(Exception ex){
			logger.error("Exception in generateSftpSession - " + ex.toString());
			throw ex;
		}
		
		logger.info("Connessione stabilita Correttamente");
		
	}

	/**
	 * The names are returned as the manager yields them: only regular files, with directories left
	 * out.
	 */
	public List<String> getFileListFromPattern(String remoteGetPath, String pattern) throws Exception {
		logger.info("Start getFileListFromPattern");
		
		try {
			
			List<String> fileNameList = sftpManager.getFileListFromPattern(remoteGetPath, pattern);
			
			logger.info("lista file ottenuta correttamente " + fileNameList);
			
			return fileNameList;
			
		}catch(Exception ex){
			logger.error("Exception in getFileListFromPattern");

			throw ex;
		}
	}
	
	public void getAndStoreFile(String remoteGetPath, String fileName, String localStorePath) throws Exception {
		logger.info("Start getAndStoreFile " + remoteGetPath + " fileName " + fileName + " localStorePath " + localStorePath);
		
		try{
			
			// The local target is checked first, so nothing is written when resolveLocalFile
			// throws.
			sftpManager.get(remoteGetPath, fileName, resolveLocalFile(localStorePath, fileName));
			
			logger.info("Operazione di get e save avvenuta correttamente creato " + localStorePath + fileName );
		
		}catch(Exception ex){
			logger.error("Exception in getAndStoreFile " + ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Joins localStorePath and fileName by plain concatenation, and throws if the result's
	 * canonical path leaves the base directory. Example: "/data/in/" plus "a.txt" gives base
	 * "/data/in/" and passes, while "../x" resolves to "/data/x" and fails. When localStorePath
	 * lacks a trailing separator, such as "/data/in/pre_", the file name extends a prefix, so the
	 * base becomes the parent "/data/in". An empty path uses the working directory.
	 */
	private File resolveLocalFile(String localStorePath, String fileName) throws IOException {
		File outFile = new File(localStorePath + fileName);
		File base = new File(localStorePath).getAbsoluteFile();
		if (!localStorePath.isEmpty() && !localStorePath.endsWith("/") && !localStorePath.endsWith(File.separator)) {
			base = base.getParentFile();
		}
		String basePath = base.getCanonicalPath();
		// The separator is added so that a sibling such as "/data/inbox" does not pass the prefix
		// test for "/data/in".
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		if (!outFile.getCanonicalPath().startsWith(basePath)) {
			throw new IOException("Nome file non valido: " + fileName);
		}
		return outFile;
	}

	public void backup(String localDir, String fname, String backupDir) throws Exception {

		logger.info("Start backup " + localDir + " backupDir" + backupDir + " fname " + fname);
		
		try {
				
			// Here the source path gets a "/" added, while backupFile concatenates backupDir
			// directly.
			File f = new File(localDir + "/" + fname);
			
			// Checked before the copy, so a missing backup directory fails early with its own
			// message.
			checkExistBackupDir(backupDir);
			
			backupFile(fname, backupDir, f);
			
		} catch (Exception e) 	{
			logger.error("ATTENZIONE!!Problemi nel backup del file " + fname + " - " + e.toString());
			throw e;
		} 

	}

	private void backupFile(String fname, String backupDir, File f) throws Exception {
		logger.info("Start backupFile");
		
		try {
			
			// backupDir needs its own trailing separator; "BACKUP_" is prefixed straight onto it.
			File copiadif = new File(backupDir + "BACKUP_" + fname);
			// An existing backup is never overwritten; a second call for the same fname only logs.
			if (!copiadif.exists()) {
				logger.info("Il file non esiste procedo al backup");
				
				FileUitls fileUtils = new FileUitls();
				
				fileUtils.copyFile(f, copiadif);
				
			} else {
				logger.info("Il file è già presente");
			}
			
		} catch (Exception e) {
			logger.error("Exception in backupFile " + e.toString());
			// The cause is rewrapped as a plain Exception that keeps only its text, so callers
			// cannot catch the original type.
			throw new Exception("ATTENZIONE!!Impossibile eseguire il backup del file: " + fname + "." + " - " + e.toString());
		} 
		logger.info("End backupFile");
	}

	private void checkExistBackupDir(String backupDir) throws Exception {
		logger.info("Start checkExistBackupDir");
		File filebck = new File(backupDir);
		if (!filebck.exists()) {
			logger.info("Directorty di backup inesistente");
			throw new Exception("ATTENZIONE!!Impossibile creare il backup perche' manca la directory di backup: '" + backupDir+ "'");
		}
		logger.info("End checkExistBackupDir");
	}
	
	public void release() {
		if (sftpManager != null){
			sftpManager.release();
		}
	}
	
	private void setLog() {
		logger = Logger.getLogger(getClass().getName());
	}

}
