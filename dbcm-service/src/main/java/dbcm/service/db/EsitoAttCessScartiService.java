package dbcm.service.db;

import dbcm.model.bean.EsitoAttCessModel;

/**
 * Specifica dei metodi di servizio relativi agli esiti di cessazione scartati.
 * 
 */
public interface EsitoAttCessScartiService {
	
	/**
	 * Metodo utilizzato per memorizzare il singolo Esito Cessazione scartato.
	 * 
	 * @param esitoRic Oggetto contenente i parametri relativi all'esito di una richiesta di cessazione.
	 * @return Chiave primaria assegnata all'esito di cessazione.
	 * @throws Exception Eccezione
	 */
	Long insert(EsitoAttCessModel esitoRic) throws Exception;
}
