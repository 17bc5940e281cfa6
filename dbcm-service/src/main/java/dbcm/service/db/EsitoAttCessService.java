package dbcm.service.db;

import dbcm.model.bean.EsitoAttCessModel;

import java.util.List;

/**
 * Specifica dei metodi di servizio relativi agli esiti di cessazione.
 * 
 */
public interface EsitoAttCessService {
	
	/**
	 * Metodo utilizzato per memorizzare il singolo Esito Cessazione relativo ad una richiesta di cessazione.
	 * 
	 * @param esitoRic Oggetto contenente i parametri relativi all'esito di una richiesta di cessazione.
	 * @return Chiave primaria assegnata all'esito di cessazione.
	 * @throws Exception Eccezione
	 */
	Long insert(EsitoAttCessModel esitoRic) throws Exception;
	
	/**
	 * Metodo utilizzato per l'aggiornamento dell'Esito Cessazione presente su DB.
	 * 
	 * @param esitoRic Esito di cessazione da aggiornare
	 * @throws Exception Eccezione
	 */
	void update(EsitoAttCessModel esitoRic) throws Exception;
	
	/**
	 * Metodo utilizzato per l'aggiornamento dell'id richiesta nell'Esito di Cessazione presente su DB.
	 * 
	 * @param esitoRic Esito di cessazione da aggiornare
	 * @throws Exception Eccezione
	 */
	void updateIdRichiesta(EsitoAttCessModel esitoRic) throws Exception;
	
	/**
	 * Metodo utilizzato per la ricerca di un determinato Esito gia' memorizzato su DB.
	 * 
	 * @param esitoRic Esito di cessazione
	 * @return L'esito di cessazione se gia' presente
	 * @throws Exception Eccezione
	 */
	EsitoAttCessModel findExisting(EsitoAttCessModel esitoRic) throws Exception;
	
	/**
	 * Metodo che cerca gli esiti su DB ancora da processare.
	 * 
	 * @return Lista degli esiti da processare
	 * @throws Exception Eccezione
	 */
	List<EsitoAttCessModel> findDaProcessare() throws Exception;
}
