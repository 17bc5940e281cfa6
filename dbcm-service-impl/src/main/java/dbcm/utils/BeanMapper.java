/*
 * Extends DozerBeanMapper with helpers that convert lists between the persistence entities and the
 * model beans used by the db services. Each helper calls the inherited map once per element and
 * collects the results in a new ArrayList, keeping the input order. A null input list gives null
 * and an empty one gives an empty list, so callers check for both before reading the first
 * element.
 */
package dbcm.utils;

import dbcm.entity.EsitoAttCessEntity;
import dbcm.entity.GestioneRichiestaEntity;
import dbcm.entity.GestioneRichiestaRecEntity;
import dbcm.entity.ViewEsitoAttCessElabEntity;
import dbcm.model.bean.EsitoAttCessModel;
import dbcm.model.bean.GestioneRichiestaModel;
import dbcm.model.bean.GestioneRichiestaRecModel;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;

public class BeanMapper extends DozerBeanMapper {
    
    public List<EsitoAttCessModel> mapEntitiesToModels(List<EsitoAttCessEntity> entities){
        // The result stays null unless a list is given. A list of three entities yields a new list
        // of three models in the same positions.
        List<EsitoAttCessModel> result = null;
        if(entities != null) {
            result = new ArrayList<EsitoAttCessModel>();
            for(EsitoAttCessEntity entity : entities) {
                result.add(this.map(entity, EsitoAttCessModel.class));
            }
        }
        return result;
    }
    
    /**
     * Used for rows read from the view. Each row becomes an EsitoAttCessModel, the same type
     * produced from the table entities above.
     */
    public List<EsitoAttCessModel> mapViewEntitiesToModels(List<ViewEsitoAttCessElabEntity> entities){
        List<EsitoAttCessModel> result = null;
        if(entities != null) {
            result = new ArrayList<EsitoAttCessModel>();
            for(ViewEsitoAttCessElabEntity entity : entities) {
                result.add(this.map(entity, EsitoAttCessModel.class));
            }
        }
        return result;
    }
    
    public List<GestioneRichiestaModel> mapRichEntitiesToModels(List<GestioneRichiestaEntity> entities){
        List<GestioneRichiestaModel> result = null;
        if(entities != null) {
            result = new ArrayList<GestioneRichiestaModel>();
            for(GestioneRichiestaEntity entity : entities) {
                result.add(this.map(entity, GestioneRichiestaModel.class));
            }
        }
        return result;
    }
    
    public List<GestioneRichiestaRecModel> mapRichRecEntitiesToModels(List<GestioneRichiestaRecEntity> entities){
        List<GestioneRichiestaRecModel> result = null;
        if(entities != null) {
            result = new ArrayList<GestioneRichiestaRecModel>();
            for(GestioneRichiestaRecEntity entity : entities) {
                result.add(this.map(entity, GestioneRichiestaRecModel.class));
            }
        }
        return result;
    }
    
    /**
     * Works in the reverse direction of mapEntitiesToModels, with the same handling of null and
     * empty lists.
     */
    public List<EsitoAttCessEntity> mapModelsToEntities(List<EsitoAttCessModel> models){
        List<EsitoAttCessEntity> result = null;
        if(models != null) {
            result = new ArrayList<EsitoAttCessEntity>();
            for(EsitoAttCessModel model : models) {
                result.add(this.map(model, EsitoAttCessEntity.class));
            }
        }
        return result;
    }
}
