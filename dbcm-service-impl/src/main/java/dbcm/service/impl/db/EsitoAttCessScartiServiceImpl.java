/*
 * Saves an EsitoAttCessModel as an EsitoAttCessScartiEntity. The BeanMapper copies the model onto
 * the entity, the DAO persists it, and the generated key is written back into the caller's model
 * and returned. Any exception is logged and rethrown unchanged.
 */
package dbcm.service.impl.db;

import dbcm.dao.EsitoAttCessScartiDao;
import dbcm.entity.EsitoAttCessScartiEntity;
import dbcm.model.bean.EsitoAttCessModel;
import dbcm.service.db.EsitoAttCessScartiService;
import dbcm.utils.BeanMapper;

import org.apache.log4j.Logger;

public class EsitoAttCessScartiServiceImpl implements EsitoAttCessScartiService {
    
    private Logger logger = Logger.getLogger(this.getClass().getName());
    
    /**
     * Each service instance builds its own DAO and mapper, so nothing is shared between instances.
     */
    private EsitoAttCessScartiDao esitoAttCessScartiDao = new EsitoAttCessScartiDao();
    private BeanMapper mapper = new BeanMapper();

    @Override
    public Long insert(EsitoAttCessModel esitoAttCessModel) throws Exception {
       
        try {
            
            // The model is updated only after the save succeeds.
            Long uniqueId = esitoAttCessScartiDao.save(mapper.map(esitoAttCessModel, EsitoAttCessScartiEntity.class));
            esitoAttCessModel.setUniqueId(uniqueId);
            
            logger.info("insert(EsitoAttCessScartiModel) - Inserimento avvenuto correttamente con uniqueId " + uniqueId);
            return uniqueId;
            
        } catch(Exception ex) {
            logger.error("insert(EsitoAttCessModel) - Eccezione durante l'inserimento: ", ex);
            throw ex;
        }
    }
    
}
