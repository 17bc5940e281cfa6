/*
 * Looks up a GestioneRichiestaRec record for the msisdn of an EsitoAttCessModel and returns the
 * first match as a model, or null when none is found. The criteria are built from fixed values and
 * the current time, run through GestioneRichiestaRecDao, and the entities are converted by the
 * BeanMapper. Failures are logged and rethrown.
 */
package dbcm.service.impl.db;

import dbcm.dao.GestioneRichiestaRecDao;
import dbcm.entity.GestioneRichiestaRecEntity;
import dbcm.model.bean.EsitoAttCessModel;
import dbcm.model.bean.GestioneRichiestaRecModel;
import dbcm.service.db.GestioneRichiestaRecService;
import dbcm.utils.BeanMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class GestioneRichiestaRecServiceImpl implements GestioneRichiestaRecService {
    
    private Logger logger = Logger.getLogger(this.getClass().getName());
    
    private GestioneRichiestaRecDao gestioneRichiestaRecDao = new GestioneRichiestaRecDao();
    private BeanMapper mapper = new BeanMapper();

    @Override
    public GestioneRichiestaRecModel findExisting(EsitoAttCessModel esitoAttCessModel) throws Exception {
        
        try {
            
            GestioneRichiestaRecModel result = null;
            
            List<Criterion> criterion = new ArrayList<Criterion>();
            criterion.add(Restrictions.eq("msisdn", esitoAttCessModel.getMsisdn()));
            // Matches rows with stato 11, espletamentomss 0 and a dataCutOverAom at or before the
            // moment the query is built; all four conditions must hold.
            criterion.add(Restrictions.eq("stato", new Long(11)));
            criterion.add(Restrictions.le("dataCutOverAom", new Date()));
            criterion.add(Restrictions.eq("espletamentomss", new Long(0)));
             
            List<GestioneRichiestaRecEntity> gestioneRichiestaRecEntities =  gestioneRichiestaRecDao.findByCriteria(criterion);
            List<GestioneRichiestaRecModel> gestioneRichiestaRecModels = mapper.mapRichRecEntitiesToModels(gestioneRichiestaRecEntities);
        
            // No ordering is passed, so when several rows match, the one returned is whichever the
            // DAO lists first.
            if(gestioneRichiestaRecModels != null && !gestioneRichiestaRecModels.isEmpty()) {
                result = gestioneRichiestaRecModels.get(0);
            }
            
            return result;
            
        } catch(Exception ex) {
            logger.error("findExisting(EsitoAttCessModel) - Eccezione durante il recupero della richiesta: ", ex);
            throw ex;
        }
    }

}
