/*
 * Looks up a GestioneRichiesta record for the msisdn of an EsitoAttCessModel and returns the first
 * match as a model, or null when none is found. The query goes through GestioneRichiestaDao and
 * the BeanMapper converts the results. Failures are logged and rethrown.
 */
package dbcm.service.impl.db;

import dbcm.dao.GestioneRichiestaDao;
import dbcm.entity.GestioneRichiestaEntity;
import dbcm.model.bean.EsitoAttCessModel;
import dbcm.model.bean.GestioneRichiestaModel;
import dbcm.service.db.GestioneRichiestaService;
import dbcm.utils.BeanMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class GestioneRichiestaServiceImpl implements GestioneRichiestaService {
    
    private Logger logger = Logger.getLogger(this.getClass().getName());
    
    private GestioneRichiestaDao gestioneRichiestaDao = new GestioneRichiestaDao();
    private BeanMapper mapper = new BeanMapper();

    @Override
    public GestioneRichiestaModel findExisting(EsitoAttCessModel esitoAttCessModel) throws Exception {
        
        try {
            
            GestioneRichiestaModel result = null;
            
            List<Criterion> criterion = new ArrayList<Criterion>();
            criterion.add(Restrictions.eq("msisdn", esitoAttCessModel.getMsisdn()));
            // Matches rows with stato 14 whose dataCutOverCalc is at or before the current time,
            // taken when the criteria are built.
            criterion.add(Restrictions.eq("stato", new Long(14)));
            criterion.add(Restrictions.le("dataCutOverCalc", new Date()));
             
            List<GestioneRichiestaEntity> gestioneRichiestaEntities =  gestioneRichiestaDao.findByCriteria(criterion);
            List<GestioneRichiestaModel> gestioneRichiestaModels = mapper.mapRichEntitiesToModels(gestioneRichiestaEntities);
        
            // With no ordering requested, several matches yield whichever row the DAO lists first;
            // an empty or null list yields null.
            if(gestioneRichiestaModels != null && !gestioneRichiestaModels.isEmpty()) {
                result = gestioneRichiestaModels.get(0);
            }
            
            return result;
            
        } catch(Exception ex) {
            logger.error("findExisting(EsitoAttCessModel) - Eccezione durante il recupero della richiesta: ", ex);
            throw ex;
        }
    }

}
