/*
 * Data access for EsitoAttCessScartiEntity rows keyed by Long, passing the entity class to
 * GenericDaoImpl.
 */
package dbcm.dao;

import dbcm.entity.EsitoAttCessScartiEntity;

public class EsitoAttCessScartiDao extends
		GenericDaoImpl<EsitoAttCessScartiEntity, Long> {

	public EsitoAttCessScartiDao() {
		super(EsitoAttCessScartiEntity.class);
	}
}
