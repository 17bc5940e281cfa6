package dbcm.service.impl.business;

import dbcm.model.bean.EsitoAttCessModel;
import dbcm.model.bean.GestioneRichiestaModel;
import dbcm.model.bean.GestioneRichiestaRecModel;
import dbcm.service.business.EsitoService;
import dbcm.service.db.EsitoAttCessScartiService;
import dbcm.service.db.EsitoAttCessService;
import dbcm.service.db.GestioneRichiestaRecService;
import dbcm.service.db.GestioneRichiestaService;
import dbcm.service.impl.db.EsitoAttCessScartiServiceImpl;
import dbcm.service.impl.db.EsitoAttCessServiceImpl;
import dbcm.service.impl.db.GestioneRichiestaRecServiceImpl;
import dbcm.service.impl.db.GestioneRichiestaServiceImpl;
import dbcm.utilities.DateUtils;
import dbcm.utilities.Resources;
import dbcm.utilities.StringUtils;

import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Routes each incoming outcome either to an update of an existing record, to the regular table or
 * to the discard table, and writes the outcome file for records still to be processed.
 */
public class EsitoServiceImpl implements EsitoService {

	private Logger logger = Logger.getLogger(this.getClass().getName());
	private EsitoAttCessService esitoAttCessService = new EsitoAttCessServiceImpl();
	private EsitoAttCessScartiService esitoAttCessScartiService = new EsitoAttCessScartiServiceImpl();
	private GestioneRichiestaService gestioneRichiestaService = new GestioneRichiestaServiceImpl();
	private GestioneRichiestaRecService gestioneRichiestaRecService = new GestioneRichiestaRecServiceImpl();

	/**
	 * @param esitoAttCessModel l'esito da gestire
	 * @return the result code 
	 */
	@Override
	public String sendEsitoHandler(EsitoAttCessModel esitoAttCessModel) {
		// Returns "000" on success and "001" on any exception; failures are logged and never
		// propagated.
		String result = null;
		try {
			logger.info("sendEsitoHandler() - INIZIO");
			logger.info("sendEsitoHandler() - Esito Attivazione Cessazione: " + esitoAttCessModel);
			EsitoAttCessModel esitoAttCessModelApp = esitoAttCessService.findExisting(esitoAttCessModel);
			
			// Se viene trovato l'esito nella tabella normale
			// allora aggiorna la data di ricezione web.
			// Altrimenti viene inserito l'esito sia per il normale
			// flusso che per gli scarti.
			if (esitoAttCessModelApp != null) {
				
				// Aggiornamento della data di ricezione Web
				esitoAttCessModelApp.setDataRicezioneWeb(DateUtils.getToday());
				// A record already present only gets its web reception date refreshed; its other
				// fields are not overwritten.
				esitoAttCessService.update(esitoAttCessModelApp);
				
				logger.info("sendEsitoHandler() - Aggiornamento della data ricezione web dell'esito effettuato con successo");
			} else {
				// L'esito deve essere inserito nel flusso normale OPPURE in quello degli scarti

				// Faccio il controllo di esistenza del record nella tabella delle richieste
				logger.info("sendEsitoHandler() - Controllo esistenza richiesta DONOR in base ai dati dell'esito in ingresso");
				GestioneRichiestaModel richiestaDonor = gestioneRichiestaService.findExisting(esitoAttCessModel);
				
				logger.info("sendEsitoHandler() - Controllo esistenza richiesta RECIPIENT in base ai dati dell'esito in ingresso");
				GestioneRichiestaRecModel richiestaRecipient = gestioneRichiestaRecService.findExisting(esitoAttCessModel);
				
				// Se la richiesta donor o recipient sono diverse da null oppure il
				// tipo richiesta è 3, allora posso inserire nel flusso regolare
				if (richiestaDonor != null || richiestaRecipient != null 
						|| esitoAttCessModel.getTipoRichiesta().equals("3") ) {
						
					logger.info("sendEsitoHandler() - L'esito verrà inserito nella tabella regolare");
					esitoAttCessService.insert(esitoAttCessModel);
					logger.info("sendEsitoHandler() - Inserimento esito effettuato con successo");
					
					// Siccome vado ad inserire l'esito nella tabella regolare, allora
					// tento di andare ad aggiornare l'idRichiesta presente nell'esito.
					esitoAttCessService.updateIdRichiesta(esitoAttCessModel);		
					
					logger.info("sendEsitoHandler() - Aggiornamento dell'idRichiesta effettuato con successo");
						
				} else {
					
					logger.info("sendEsitoHandler() - L'esito verrà inserito nella tabella degli scarti in quanto corrispondente a Donor/Recipient Virtuale");
					esitoAttCessScartiService.insert(esitoAttCessModel);
					
					logger.info("sendEsitoHandler() - Scarto esito effettuato con successo");
				}
			} 
			result = "000";
		}  catch (Exception ex) {
			logger.error("Errore durante l'inserimento/aggiornamento dell'esito: " + ex.getMessage());
			result = "001";
		}
		logger.info("sendEsitoHandler() - FINE");
		return result;
	}
	
	/**
	 * @throws Exception 
	 */
	public void createFileEsitiHandler() throws Exception {
		FileOutputStream fileMSS = null;
		try {
			logger.info("createFileEsitiHandler() - INIZIO");
			
			logger.info("createFileEsitiHandler() - Recupero degli esiti da elaborare...");
			List<EsitoAttCessModel> esitoAttCessModels = esitoAttCessService.findDaProcessare();
			
			if (esitoAttCessModels != null && !esitoAttCessModels.isEmpty()) {
				// Example: running at 14:30:15.123 on 5 March 2024 gives the name
				// "NPG-GMNP_20240305143015123" in the input path.
				String NOME_FILE_PREFIX = "NPG-GMNP_";
		
				// Ricavo subito la data corrente che verrà utilizzata
				// sia per l'aggiornamento della data elaborazione
				// sia per i campi del file in output
				Date now = new Date();
				
				String nomeFile = Resources.getDBCM_PATH_FILE_IN() + NOME_FILE_PREFIX + 
						DateUtils.toString(now, DateUtils.FORMAT_YYYYMMDDHHMMSS000);
				fileMSS = new FileOutputStream(nomeFile);
				
				logger.info("createFileEsitiHandler() - Creazione del file di esiti: " + nomeFile + "...");
		
				for (EsitoAttCessModel esitoAttCessModel : esitoAttCessModels) {
					String dataEspletamento = DateUtils.toString(esitoAttCessModel.getDataEspletamento(), 
							DateUtils.FORMAT_YYYYMMDDHHMMSS000);
		
					// Drops the first two characters of the MSISDN; a value shorter than two
					// characters throws and aborts the whole file.
					String record = esitoAttCessModel.getMsisdn().substring(2) + " ";
					
					if ("1".equals(esitoAttCessModel.getTipoRichiesta())) {
						// Example: type "1", MSISDN "391234567" and RGN "R1" give "I 1234567 R1";
						// without an RGN it becomes "D 1234567 ".
						record = StringUtils.isEmpty(esitoAttCessModel.getRgn()) ? "D " + record : 
							"I " + record + esitoAttCessModel.getRgn();
					} else if ("2".equals(esitoAttCessModel.getTipoRichiesta())) {
						record = StringUtils.isEmpty(esitoAttCessModel.getImsi()) ? "D " + record : 
							"I " + record + esitoAttCessModel.getImsi();
					} else if ("3".equals(esitoAttCessModel.getTipoRichiesta())) {
						record = "D " + record;
					}
					
					// The expletion date appears twice, both as start and end of the record.
					record = record + " " + dataEspletamento + " " + dataEspletamento + "\n";
		
					try {
						// The processing date is saved before writing, so a record is never in the
						// file without being marked; a failed write resets the date to null so the
						// record is picked up again.
						esitoAttCessModel.setDataElaborazione(now);
						esitoAttCessService.update(esitoAttCessModel);
								
						try {
							fileMSS.write(record.getBytes());
							logger.info("createFileEsitiHandler() - Record: " + record.replace("\n", "") + " inserito correttamente nel file e Data Elaborazione aggiornata sul DB");
						} catch (Exception ex1) {
							try {
								esitoAttCessModel.setDataElaborazione(null);
								esitoAttCessService.update(esitoAttCessModel);
								logger.info("createFileEsitiHandler() - Record: " + record.replace("\n", "") + " non inserito nel file a causa dell'eccezione: " + ex1.getMessage());
							}  catch (Exception ex2) {
								logger.error("createFileEsitiHandler() - Eccezione durante il rollback: " + ex2.getMessage());
							}
						}  
					}  catch (Exception ex3) {
						// A failed date update only skips this record; the loop goes on with the
						// rest.
						logger.error("createFileEsitiHandler() - Eccezione durante il salvataggio della data elaborazione: " + ex3.getMessage());
					}
				}
			} else {
				logger.info("createFileEsitiHandler() - Non sono presenti esiti da elaborare");
			}
		}  catch (Exception ex) {
			throw ex;
		}  finally {
			// Closed also when an exception escapes the loop; the records written so far stay.
			if (fileMSS != null) {
				fileMSS.close();
			}
			logger.info("createFileEsitiHandler() - FINE");
		}
	}
}
