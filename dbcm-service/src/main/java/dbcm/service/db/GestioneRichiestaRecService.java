package dbcm.service.db;

import dbcm.model.bean.EsitoAttCessModel;
import dbcm.model.bean.GestioneRichiestaRecModel;

/**
 * Specifica dei metodi di servizio relativi alle Richieste da Recupero.
 * 
 */
public interface GestioneRichiestaRecService {
	
	/**
	 * Metodo utilizzato per la ricerca di una determinata Richiesta da Recupero, a partire dai dati
	 * presenti all'interno dell'oggetto EsitoAttCessModel passato come parametro.
	 * 
	 * @param esito Oggetto contenente i dati dell'Esito di una richiesta di cessazione da recupero.
	 * @return La Richiesta da Recupero corrispondente ai dati forniti in input.
	 * @throws Exception Eccezione
	 */
	GestioneRichiestaRecModel findExisting(EsitoAttCessModel esito) throws Exception;
}
