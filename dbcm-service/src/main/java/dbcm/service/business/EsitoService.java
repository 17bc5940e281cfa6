package dbcm.service.business;

import dbcm.model.bean.EsitoAttCessModel;

/**
 * Specifica dei metodi di servizio relativi alle logiche interne al progetto.
 * 
 */
public interface EsitoService {
	
	/**
	 * Metodo in grado di inviare l'Esito Cessazione.
	 * 
	 * @param esitoDaInviare BEAN contenente i dati da inviare.
	 * @return Risultato dell'invio
	 */
	String sendEsitoHandler(EsitoAttCessModel esitoDaInviare);

	/**
	 * Metodo per la generazione dei file contenenti gli esiti.
	 * 
	 * @throws Exception Eccezione generata
	 */
	void createFileEsitiHandler() throws Exception;
}
