package dbcm.service.impl.business;

import dbcm.exception.NoResultException;
import dbcm.model.bean.EsitoAttCessModel;
import dbcm.model.business.InfoFileFtp;
import dbcm.service.business.Cessazioni13MService;
import dbcm.service.business.EsitoService;
import dbcm.sftp.handler.SftpHandler;
import dbcm.sftp.utils.SftpUtils;
import dbcm.utilities.DateUtils;
import dbcm.utilities.Resources;
import dbcm.utilities.ZipUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Downloads the cessation outcome files from the GFP SFTP server, unzips them in the local
 * directory, loads each line through EsitoService and moves the processed files to the backup
 * directory.
 */
public class Cessazioni13MServiceImpl implements Cessazioni13MService {

	private Logger logger = Logger.getLogger(this.getClass().getName());
	/**
	 * Static field reassigned by every constructor call, so all instances share the
	 * EsitoServiceImpl created by the most recent construction.
	 */
	private static EsitoService sendEsitoService;
	
	/**
	 * Costruttore per la classe Cessazioni13MServiceImpl 
	 */
	public Cessazioni13MServiceImpl() {
		sendEsitoService = new EsitoServiceImpl();
	}

	/**
	 * @param dateForGetFiles
	 * @throws Exception
	 * @see dbcm.service.business.Cessazioni13MService#getEsitiCessazioniFromGFP(java.util.Date)
	 */
	@Override
	public void getEsitiCessazioniFromGFP(Date dateForGetFiles) throws Exception {
		// Download comes first because elaboraFileEsitiGFP only reads what is already in the local
		// directory; files left there from earlier runs are processed too.
		getAndStoreCessazioni(dateForGetFiles);
		elaboraFileEsitiGFP();
	}

	/**
	 * Metodo privato per il get di tutti i file contenenti gli esiti delle cessazioni
	 * @param dateForGetFiles data dei file da reperire
	 * @throws Exception 
	 */
	private void getAndStoreCessazioni(Date dateForGetFiles) throws Exception {
		logger.info("getAndStoreCessazioni(Date) - INIZIO");
		SftpHandler sftpFileHandler = null;
		try {
			sftpFileHandler = connectToGFP();	
			
			// The OCS and OPSC groups share one connection; a NoResultException in one group is
			// absorbed inside getFiles, so an empty OCS group does not stop the OPSC download.
			List<InfoFileFtp> listInfoFileToGetOcs =  createInfoFileToGetForOcs();
			getFiles(sftpFileHandler, listInfoFileToGetOcs, dateForGetFiles);
			logger.info("getAndStoreCessazioni(Date) - Recuperati file OCS");

			List<InfoFileFtp> listInfoFileToGetOpsc = createInfoFileToGetForOpsc();		
			getFiles(sftpFileHandler, listInfoFileToGetOpsc, dateForGetFiles);
			logger.info("getAndStoreCessazioni(Date) - Recuperati file OPSC");
			
		} catch (Exception ex) {
			// Any other failure, including a single file transfer error, aborts both groups and
			// skips the elaboration step, since the exception is rethrown to the caller.
			logger.error("getAndStoreCessazioni(Date) - Errore nella fase di connessione SFTP per la ricezione Cessazioni " + ex.getMessage());
			throw ex;
		} finally {
			// The handler is null only when connectToGFP itself failed, so release runs exactly
			// for connections that were opened.
			if (sftpFileHandler != null) {
				sftpFileHandler.release();
			}
		}
		logger.info("getAndStoreCessazioni(Date) - FINE");
	}
	
	/**
	 * SftpHandler 
	 * @return sftpFileHandler
	 * @throws Exception 
	 */
	private SftpHandler connectToGFP() throws Exception {
		logger.info("Start connectToGFP");
		
		SftpHandler sftpFileHandler = new SftpHandler(
				Resources.getSFTP_PRIVATEKEY_PATH(), Resources.getSFTP_PRIVATEKEY_PASSPHRASE(),
				Resources.getDBCM_USER_GFP(), Resources.getDBCM_HOST_GFP(), SftpUtils.sftpPort, Resources.getSFTP_KNOWNHOSTS(),
				Resources.getDBCM_STRICT_HOST_KEY_CHECKING_GFP(), Resources.getDBCM_TIMEOUT_GFP());
		
		logger.info("connectToGFP - Connessione avvenuta correttamente");

		return sftpFileHandler;		
	}
	
	/**
	 * Contine Nomi File per Cessati OCS e relativi path da recuperare e salvare 
	 * @return listInfoFileToGet
	 */
	private List<InfoFileFtp> createInfoFileToGetForOcs() {
		// Always four entries, one per configured OCS file name prefix, all sharing the same
		// remote and local paths.
		List<InfoFileFtp> listInfoFileToGet = new ArrayList<InfoFileFtp>();
		List<String> listOcsFileName = getAllOcsFileNameToGet();	
		for (String ocsFileName : listOcsFileName) {
			InfoFileFtp infoFileToGetOcs =  createInfoFile(ocsFileName, Resources.getDBCM_GFP_OCS_REMOTE_PATH(), Resources.getDBCM_GFP_LOCAL_FILE_PATH());	
			listInfoFileToGet.add(infoFileToGetOcs);
		}
		return listInfoFileToGet;
	}

	/**
	 * Permette di creare la lista di nomi file per cessati OCS
	 * @return listOcsFileName
	 */
	private List<String> getAllOcsFileNameToGet() {
		List<String> listOcsFileName = new ArrayList<String>();
		listOcsFileName.add(Resources.getDBCM_GFP_OCS1_FILE_NAME());
		listOcsFileName.add(Resources.getDBCM_GFP_OCS2_FILE_NAME());
		listOcsFileName.add(Resources.getDBCM_GFP_OCS3_FILE_NAME());
		listOcsFileName.add(Resources.getDBCM_GFP_OCS4_FILE_NAME());
		return listOcsFileName;
	}
	
	/**
	 * Contiene Nomi file per Cessati OPSC e relativo path da recuperare e salvare 
	 * @return listInfoFileToGet
	 */
	private List<InfoFileFtp> createInfoFileToGetForOpsc() {
		List<InfoFileFtp> listInfoFileToGet = new ArrayList<InfoFileFtp>();
		List<String> listOpscFileName = getAllOpscFileNameToGet();
		for (String opscFileName : listOpscFileName) {
			InfoFileFtp infoFileToGetOpsc =  createInfoFile(opscFileName, Resources.getDBCM_GFP_OPSC_REMOTE_PATH(), Resources.getDBCM_GFP_LOCAL_FILE_PATH());
			listInfoFileToGet.add(infoFileToGetOpsc);
		}
		return listInfoFileToGet; 
	}

	/**
	 * Permette di creare la lista di nomi file per cessati OPSC
	 * @return listOpscFileName
	 */
	private List<String> getAllOpscFileNameToGet() {
		List<String> listOpscFileName = new ArrayList<String>();
		listOpscFileName.add(Resources.getDBCM_GFP_OPSC1_FILE_NAME());
		listOpscFileName.add(Resources.getDBCM_GFP_OPSC2_FILE_NAME());
		listOpscFileName.add(Resources.getDBCM_GFP_OPSC3_FILE_NAME());
		listOpscFileName.add(Resources.getDBCM_GFP_OPSC4_FILE_NAME());
		
		return listOpscFileName;
	}
	
	/**
	 * Permette di compilare correttamente informazioni file per effettuare il get SFTP
	 * @param fileName
	 * @param remotePathToGet
	 * @param localPathToStore
	 * @return infoFileGet
	 */
	private InfoFileFtp createInfoFile(String fileName, String remotePathToGet, String localPathToStore) {
		InfoFileFtp infoFileGet = new InfoFileFtp();
		
		infoFileGet.setRemotePathToGet(remotePathToGet);
		infoFileGet.setLocalPathToStore(localPathToStore);
		infoFileGet.setFileName(fileName);
		logger.info("getAndStoreCessazioni(Date) - createInfoFile infofile= " + infoFileGet.toString());
		
		return infoFileGet;
	}

	/**
	 * Esegue l'operazione di get dei file a partire dalla data passata
	 * @param sftpFileHandler
	 * @param listInfoFileToGet
	 * @param dateForGetFiles 
	 * @throws Exception
	 */
	private void getFiles(SftpHandler sftpFileHandler, List<InfoFileFtp> listInfoFileToGet,
			Date dateForGetFiles) throws Exception {
		 try {
			 // A group with no matching remote file for the date ends here quietly; every other
			 // exception propagates and ends the whole download.
			 List<InfoFileFtp> completeListInfoFileToGet = getFileListByReg(sftpFileHandler, listInfoFileToGet, 
					 dateForGetFiles);
			 getAndStoreFileFromList(sftpFileHandler, completeListInfoFileToGet);
		
		 } catch (NoResultException ex) {
			logger.info("getAndStoreCessazioni(Date) - Non sono presenti file dateForGetFiles " + 
					DateUtils.toString(dateForGetFiles, DateUtils.FORMAT_YYYY_MM_DD));
		}
	}

	
	/**
	 * richiede al server SFTP di ritornare la lista dei nomi completi dei file appartenenti allo stesso gruppo
	 * @param sftpFileHandler
	 * @param listInfoFileGet
	 * @param dateForGetFiles
	 * @return completeListInfoFileToGet Lista File estratta
	 * @throws Exception
	 * @throws NoResultException se non sono presenti file sul server
	 */
	private List<InfoFileFtp> getFileListByReg(SftpHandler sftpFileHandler, List<InfoFileFtp> listInfoFileGet,
			Date dateForGetFiles) throws Exception {
		logger.info("Start getFileListByReg");
		List<InfoFileFtp> completeListInfoFileToGet = new ArrayList<InfoFileFtp>();
				
		for (InfoFileFtp infoFileFtp : listInfoFileGet ) {
			logger.info("Filename in gestione " + infoFileFtp.getFileName());
			String pattern = getPatternForGetFile(infoFileFtp.getFileName(), dateForGetFiles);
			List<String> completeFileNameList = getCompleteFileNameFromPattern(sftpFileHandler,
					infoFileFtp, pattern);
			// A prefix with no matching files is only logged; the group fails only when every
			// prefix is empty.
			if (completeFileNameList != null && !completeFileNameList.isEmpty()) {
				addFileNameList( completeListInfoFileToGet, infoFileFtp, pattern, completeFileNameList);
			} else {
				logger.info("Non sono presenti file sul server per pattern " + pattern);
			}
		}	
		// The list is never null here; the check raises NoResultException when all patterns of the
		// group found nothing, which getFiles turns into a log line.
		if (completeListInfoFileToGet == null || completeListInfoFileToGet.isEmpty()) {
				logger.info("Non sono presenti file sul server");
				throw new NoResultException("Non sono presenti file sul server");
		}
		logger.info("End getFileListByReg");
		return completeListInfoFileToGet;
	}
	
	/**
	 * aggiunge una lista di oggetti InfoFileFtp relativo ai nomi file estratti 
	 * dal server SFTP per il filename dell'oggetto infoFileFtp
	 * @param completeListInfoFileToGet
	 * @param infoFileFtp
	 * @param pattern 
	 * @param completeFileNameList
	 */
	private void addFileNameList(List<InfoFileFtp> completeListInfoFileToGet,
			InfoFileFtp infoFileFtp, String pattern, List<String> completeFileNameList ) {
		logger.info("Start addFileNameList per pattern " + pattern );	
		
		// One pattern can match several remote files, each becoming a separate entry to download.
		for (String completeFileName : completeFileNameList) {
			logger.info ("Aggiunta file " +completeFileName);
			InfoFileFtp compleInfoFileFtp = createCompleteInfoFileFtp(infoFileFtp, completeFileName);
			logger.info("completeFileName compleInfoFileFtp = " + compleInfoFileFtp.toString());
			completeListInfoFileToGet.add(compleInfoFileFtp);  			 
		}
		logger.info("End  addFileNameList");
	}
	
	/**
	 * Permette di costruire il pattern [nome file][data yyyyMMdd]*[estensione] con la data 
	 * passata dall'utente
	 * @return pattern 
	 */
	private String getPatternForGetFile(String partFileName, Date dateForGetFiles) {
		String datePattern = DateUtils.toString(dateForGetFiles, DateUtils.FORMAT_YYYY_MM_DD);
		// Example: prefix "ABC_", date 5 March 2024 and extension ".zip" give "ABC_20240305*.zip",
		// so any suffix after the date matches.
		return partFileName + datePattern + SftpUtils.specialCharStar + Resources.getDBCM_GFP_FILE_EXT();
	}
	
	/**
	 * permette di richiedere al server SFTP uno o più nomi di file appartenenti allo stesso pattern
	 * @param sftpFileHandler
	 * @param infoFileFtp
	 * @param pattern 
	 * @return fileNameList
	 * @throws Exception
	 */
	private List<String> getCompleteFileNameFromPattern(SftpHandler sftpFileHandler, InfoFileFtp infoFileFtp, 
			String pattern) throws Exception {
		logger.info("Start getCompleteFileNameFromPattern");
		String fileName = null;
		// Multiple matches are only logged, never rejected; the caller downloads all of them.
		List<String> fileNameList = sftpFileHandler.getFileListFromPattern(infoFileFtp.getRemotePathToGet(), pattern);
		if (fileNameList != null && !fileNameList.isEmpty()) {
			if (fileNameList.size() > 1) {
				logger.info("Sono stati restituiti più file per il pattern " + pattern);
			}
			logger.info("Lista file ottenuta correttamente con numero elementi " + fileNameList.size());
		} else {
			logger.info("Non sono stati ottenuti valori per pattern " + pattern);
		}
		logger.info( "End getCompleteFileNameFromPattern");	
		return fileNameList;
	}
	
	/**
	 * Permette di costruire un oggetto InfoFileFtp per filename interamente valorizzato
	 * @param infoFileFtp
	 * @param completeFileName
	 * @return compleInfoFileFtp
	 */
	private InfoFileFtp createCompleteInfoFileFtp(InfoFileFtp infoFileFtp, String completeFileName) {
		InfoFileFtp compleInfoFileFtp = new InfoFileFtp();
		compleInfoFileFtp.setFileName(completeFileName);
		compleInfoFileFtp.setLocalPathToStore(infoFileFtp.getLocalPathToStore());
		compleInfoFileFtp.setRemotePathToGet(infoFileFtp.getRemotePathToGet());
		return compleInfoFileFtp;
	}

	
	/**
	 * effettua l'operazione di SFTP per ogni file il cui nome è interamente valorizzato
	 * @param sftpFileHandler
	 * @param completeListInfoFile
	 * @throws Exception
	 */
	private void getAndStoreFileFromList(SftpHandler sftpFileHandler, List<InfoFileFtp> completeListInfoFile) throws Exception {
		logger.info("Start getAndStoreFileFromList");	
		for (InfoFileFtp completeInfoFileFtp : completeListInfoFile) {
			logger.info("Start get file " + completeInfoFileFtp.getFileName());
			getFileSftp(sftpFileHandler, completeInfoFileFtp);
		}
		logger.info("End getAndStoreFileFromList");	
	}
	
	/**
	 * Esegue il get file da SFTP
	 * @param sftpFileHandler
	 * @param completeInfoFileFtp
	 * @throws Exception 
	 */
	private void getFileSftp(SftpHandler sftpFileHandler, InfoFileFtp completeInfoFileFtp) throws Exception {
		try {
			sftpFileHandler.getAndStoreFile(completeInfoFileFtp.getRemotePathToGet(), 
					completeInfoFileFtp.getFileName(), completeInfoFileFtp.getLocalPathToStore());
			logger.info("File trasferito correttamente");
		} catch (Exception ex) {
			logger.error("Errore nel get SFTP del file "+  completeInfoFileFtp.getFileName()
					+ "exception " + ex.getMessage());
			// Rethrown so the first failed transfer stops the remaining files of the list and the
			// caller can release the connection.
			throw ex;
		}
	}
	/**
	 * Permette di estrarre, aprire e caricare a Db i file GFP
	 * @throws Exception
	 */
	private void elaboraFileEsitiGFP() throws Exception {
		
		logger.info("elaboraFileEsitiGFP() - INIZIO");
		
		String path = Resources.getDBCM_GFP_LOCAL_FILE_PATH();
		String pathBackup = Resources.getDBCM_GFP_LOCAL_BACKUP_PATH();
		
		logger.info("elaboraFileEsitiGFP() - Directory di estrazione: " + path);
		logger.info("elaboraFileEsitiGFP() - Directory di backup: " + pathBackup);
		
		File dir = new File(path);
		// If the local path is not a directory the whole step does nothing and no error is raised.
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			
			logger.info("elaboraFileEsitiGFP() - Trovati " + files.length + " file nella directory");
				
			for (File file : files) {
				if (file.isFile()) {
					// The archive is deleted only after a successful unzip; a failed one stays in
					// place and is read as a text file in the second loop.
					if (ZipUtils.unzip(file)) {
						logger.info("elaboraFileEsitiGFP() - Estrazione del file " + file.getName() + " eseguita correttamente ");
						file.delete();
						logger.info("elaboraFileEsitiGFP() - Eliminazione del file " + file.getName() + " eseguita correttamente ");
					} else {
						logger.info("elaboraFileEsitiGFP() - Estrazione del file " + file.getName() + " fallita! ");
					}
				}
			}
		
			// The directory is listed again so the second loop sees the extracted files rather
			// than the deleted archives.
			dir = new File(path);
			files = dir.listFiles();

			for (File file : files) {
				if (file.isFile()) {
					InputStream is = new FileInputStream(file);
					BufferedReader br = new BufferedReader(new InputStreamReader(is));
					try {
						// La prima riga del file viene saltata
						String line = br.readLine();
						
						logger.info("elaboraFileEsitiGFP() - Inserimento dei dati da File " + file.getName() + " in Tabella  ");
						
						// Lines starting with "F" and empty lines are skipped; every other line
						// becomes one outcome record.
						while ((line = br.readLine()) != null) {
							if (!line.startsWith("F") && !"".equals(line)) {
								
								EsitoAttCessModel esitoAttCessModel = new EsitoAttCessModel(line);
								// The result code is not checked, so a record that fails to store does
								// not stop the file from being moved to backup.
								sendEsitoService.sendEsitoHandler(esitoAttCessModel);
									
							}
						}
					} finally {
						is.close();
						br.close();
					}

					// The name is appended directly, so the backup path must end with a separator;
					// the renameTo result is ignored and the file stays in place if the move
					// fails.
					file.renameTo(new File(pathBackup + file.getName()));
					logger.info("elaboraFileEsitiGFP() - Spostamento del file " + file.getName() + " nella directory di backup: " + pathBackup);
				}
			}
		}
    	logger.info("elaboraFileEsitiGFP() - FINE");
	}

	/**
	 * Manual variant: downloads one exactly named file from the OCS or OPSC remote path, then
	 * processes the whole local directory as the date-based flow does.
	 */
	public void getEsitiCessazioniFromGFP(String fileName, String pathName) throws Exception {
		logger.info("Start getEsitiCessazioniFromGFP per fileName " + fileName + " pathName " + pathName);
		try {
			getAndStoreFileFromFileName(fileName, pathName);
			elaboraFileEsitiGFP();	
		} catch (Exception ex ) {
			logger.error("Exception in getEsitiCessazioniFromGFP " + ex.getMessage());
			throw ex;
		}		
		logger.info("End getEsitiCessazioniFromGFP");
	}

	private void getAndStoreFileFromFileName(String fileName, String pathName) throws Exception {
		SftpHandler sftpFileHandler = null;
		try {
			sftpFileHandler = connectToGFP();
			String remotePath = getPathFromPathName(pathName);
			InfoFileFtp infoFileForSftp = createInfoFile(fileName, remotePath, Resources.getDBCM_GFP_LOCAL_FILE_PATH());
			getFileSftp(sftpFileHandler, infoFileForSftp);
		} catch (Exception ex) {
			logger.error("getAndStoreFileFromFileName - Exception " + ex.getMessage());
			throw ex;
		} finally {
			if (sftpFileHandler != null) {
				sftpFileHandler.release();
			}
		}
		logger.info("getAndStoreFileFromFileName - FINE");
	}
	
	/**
	 * The comparison ignores case, so "ocs" and "Ocs" are both accepted; any other value,
	 * including null, throws before a transfer is attempted.
	 */
	private String getPathFromPathName(String pathName) throws Exception {
		if ("OCS".equalsIgnoreCase(pathName)) {
			return Resources.getDBCM_GFP_OCS_REMOTE_PATH();
		} else if ("OPSC".equalsIgnoreCase(pathName)){
			return Resources.getDBCM_GFP_OPSC_REMOTE_PATH();
		} else {
			throw new Exception("il Path name passato " + pathName + "risulta essere errato");
		}
	} 
}
