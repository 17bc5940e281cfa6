package dbcm.service.db;

import dbcm.model.bean.EsitoAttCessModel;
import dbcm.model.bean.GestioneRichiestaModel;

/**
 * Specifica dei metodi di servizio relativi alle Richieste.
 * 
 */
public interface GestioneRichiestaService {
	
	/**
	 * Metodo utilizzato per la ricerca di una determinata Richiesta, a partire dai dati
	 * presenti all'interno dell'oggetto EsitoAttCessModel passato come parametro.
	 * 
	 * @param esito Oggetto contenente i dati dell'Esito di una richiesta di cessazione.
	 * @return La Richiesta corrispondente ai dati forniti in input.
	 * @throws Exception Eccezione
	 */
	GestioneRichiestaModel findExisting(EsitoAttCessModel esito) throws Exception;
}
