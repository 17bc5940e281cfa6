/*
 * Binds the generic transactional DAO to EsitoAttCessEntity rows with Long keys.
 */
package dbcm.dao;

import dbcm.entity.EsitoAttCessEntity;

public class EsitoAttCessDao extends GenericDaoImpl<EsitoAttCessEntity, Long> {

	public EsitoAttCessDao() {
		super(EsitoAttCessEntity.class);
	}	
	
}
