/*
 * Reads and writes EsitoAttCess records for callers that work with EsitoAttCessModel objects.
 * Writes go through EsitoAttCessDao, using entities the BeanMapper copies from the model.
 * findDaProcessare and updateIdRichiesta instead read from a separate view DAO whose entities map
 * to the same model type. findExisting and updateIdRichiesta both select rows by msisdn and
 * tipoRichiesta and keep only the first match. Every method logs a failure and rethrows the same
 * exception, so callers see the original error.
 */
package dbcm.service.impl.db;

import dbcm.dao.EsitoAttCessDao;
import dbcm.dao.ViewEsitoAttCessElabDao;
import dbcm.entity.EsitoAttCessEntity;
import dbcm.entity.ViewEsitoAttCessElabEntity;
import dbcm.model.bean.EsitoAttCessModel;
import dbcm.service.db.EsitoAttCessService;
import dbcm.utils.BeanMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class EsitoAttCessServiceImpl implements EsitoAttCessService {
    
    private Logger logger = Logger.getLogger(this.getClass().getName());
    
    private EsitoAttCessDao esitoAttCessDao = new EsitoAttCessDao();
    private ViewEsitoAttCessElabDao viewEsitoAttCessElabDao = new ViewEsitoAttCessElabDao();
    private BeanMapper mapper = new BeanMapper();

    @Override
    public Long insert(EsitoAttCessModel esitoAttCessModel) throws Exception {
        
        try {
            
            // The uniqueId returned by save is copied back onto the caller's model, so after a
            // successful call the model carries the generated key.
            Long uniqueId = esitoAttCessDao.save(mapper.map(esitoAttCessModel, EsitoAttCessEntity.class));
            esitoAttCessModel.setUniqueId(uniqueId);
            
            logger.info("insert(EsitoAttCessModel) - Inserimento avvenuto correttamente con uniqueId " + uniqueId);
            return uniqueId;
            
        } catch(Exception ex) {
            logger.error("insert(EsitoAttCessModel) - Eccezione durante l'inserimento: ", ex);
            throw ex;
        }
    }

    @Override
    public void update(EsitoAttCessModel esitoAttCessModel) throws Exception {
     
        try {
            
            // A fresh entity is mapped from the model and handed to merge. The log line reports
            // the uniqueId carried by that entity.
            EsitoAttCessEntity esitoAttCessEntity = mapper.map(esitoAttCessModel, EsitoAttCessEntity.class); 
            esitoAttCessDao.merge(esitoAttCessEntity);
            
            logger.info("update(EsitoAttCessModel) - Aggiornamento avvenuto correttamente con uniqueId " + esitoAttCessEntity.getUniqueId());
        
        } catch(Exception ex) {
            logger.error("update(EsitoAttCessModel) - Eccezione durante l'aggiornamento: ", ex);
            throw ex;
        }
    }

    @Override
    public void updateIdRichiesta(EsitoAttCessModel esitoAttCessModel) throws Exception {
        
        try {
            
            // The lookup uses the view DAO rather than esitoAttCessDao, and it matches only on the
            // argument's msisdn and tipoRichiesta; no other field of the argument is used.
            List<Criterion> criterion = new ArrayList<Criterion>();
            criterion.add(Restrictions.eq("msisdn", esitoAttCessModel.getMsisdn()));
            criterion.add(Restrictions.eq("tipoRichiesta", esitoAttCessModel.getTipoRichiesta()));      
            List<ViewEsitoAttCessElabEntity> viewEsitoAttCessElabEntities = viewEsitoAttCessElabDao.findByCriteria(criterion);
            List<EsitoAttCessModel> esitoAttCessModels = mapper.mapViewEntitiesToModels(viewEsitoAttCessElabEntities);
 
            // Only the first view row is written back through update, so a failure there is logged
            // once by update and again here. With no match, nothing is written and the method
            // returns normally.
            if(esitoAttCessModels != null && !esitoAttCessModels.isEmpty()) {
                EsitoAttCessModel result = esitoAttCessModels.get(0);
                update(result);
            }
            
        } catch(Exception ex) {
            logger.error("updateIdRichiesta(EsitoAttCessModel) - Eccezione durante l'aggiornamento dell'idRichiesta: ", ex);
            throw ex;
        }
    }
    
    @Override
    public EsitoAttCessModel findExisting(EsitoAttCessModel esitoAttCessModel) throws Exception {
        
        try {
            
            String sistemaChiamante = esitoAttCessModel.getSistemaChiamante();
            EsitoAttCessModel result = null;
            
            List<Criterion> criterion = new ArrayList<Criterion>();
            criterion.add(Restrictions.eq("msisdn", esitoAttCessModel.getMsisdn()));
            criterion.add(Restrictions.eq("tipoRichiesta", esitoAttCessModel.getTipoRichiesta()));      
            // Keeps rows where dataElaborazione or dataRicezioneWeb is still null. For example, a
            // row with dataElaborazione set and dataRicezioneWeb null matches, while one with both
            // set is excluded.
            criterion.add(Restrictions.not(Restrictions.and(Restrictions.isNotNull("dataElaborazione"), Restrictions.isNotNull("dataRicezioneWeb"))));   
 
            Map<String, Boolean> orderByList = new HashMap<String, Boolean>();
            // The rows are ordered on dataElaborazione before the first one is taken, so which
            // record is returned depends on this ordering.
            orderByList.put("dataElaborazione", new Boolean(true));
                
            List<EsitoAttCessEntity> esitoAttCessEntities =  esitoAttCessDao.findByCriteria(criterion, orderByList);
            List<EsitoAttCessModel> esitoAttCessModels = mapper.mapEntitiesToModels(esitoAttCessEntities);
            
            if(esitoAttCessModels != null && !esitoAttCessModels.isEmpty()) {
                // The caller's sistemaChiamante is copied onto the found model as
                // sistemaChiamanteSec. When nothing matches, the method returns null.
                result = esitoAttCessModels.get(0);
                result.setSistemaChiamanteSec(sistemaChiamante);
            }
            
            return result;
        } catch(Exception ex) {
            logger.error("findExisting(EsitoAttCessModel) - Eccezione durante il recupero dell'esito esistente: ", ex);
            throw ex;
        }
    }

    @Override
    public List<EsitoAttCessModel> findDaProcessare() throws Exception {
        
        try {
            
            // Returns every row of the view as a model; a null list from the DAO comes back as
            // null.
            List<ViewEsitoAttCessElabEntity> viewEsitoAttCessElabEntities = viewEsitoAttCessElabDao.findAll();
            return mapper.mapViewEntitiesToModels(viewEsitoAttCessElabEntities);
            
        } catch(Exception ex) {
            logger.error("findDaProcessare() - Eccezione durante il recupero degli esiti da processare: ", ex);
            throw ex;
        }
    }
}
