package dbcm.service.business;

import java.util.Date;

/**
 * Specifica dei metodi di servizio relativi alle logiche interne al progetto.
 * 
 */
public interface Cessazioni13MService {

	/**
	 * Metodo che recupera gli Esiti Cessazioni dal Sistema Informativo GFP per il giorno fornito.
	 * 
	 * @param giorno Giorno di riferimento degli esiti
	 * @throws Exception Eccezione
	 */
	void getEsitiCessazioniFromGFP(Date giorno) throws Exception;

	/**
	 * Metodo che recupera gli Esiti Cessazioni dal Sistema Informativo GFP, nell'intervallo di date fornito.
	 * 
	 * @param dataEsitiDa Data di inizio dell'intervallo
	 * @param dataEsitiA Data di fine dell'intervallo
	 * @throws Exception Eccezione
	 */
	void getEsitiCessazioniFromGFP(String dataEsitiDa, String dataEsitiA) throws Exception;
}
