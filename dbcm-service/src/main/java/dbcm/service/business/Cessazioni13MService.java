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
	 * Metodo che recupera gli Esiti Cessazioni dal Sistema Informativo GFP, dal file indicato.
	 * 
	 * @param fileName Nome del file da recuperare
	 * @param pathName Path del file sul server: OCS oppure OPSC
	 * @throws Exception Eccezione
	 */
	void getEsitiCessazioniFromGFP(String fileName, String pathName) throws Exception;
}
