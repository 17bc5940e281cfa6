/*
 * Reads rows of the MNP_VIEW_ESITO_ATT_CESS_ELAB view as ViewEsitoAttCessElabEntity objects,
 * either all of them through a native SQL query or a filtered set through Hibernate criteria. Both
 * reads run inside a transaction that is committed after the list is built and, if begun, rolled
 * back before any RuntimeException is rethrown.
 */
package dbcm.dao;

import dbcm.entity.ViewEsitoAttCessElabEntity;
import dbcm.utils.HibernateUtil;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Criterion;

public class ViewEsitoAttCessElabDao {

	public List<ViewEsitoAttCessElabEntity> findAll(){
		Transaction tx = null;
		List <ViewEsitoAttCessElabEntity> results = null;
		try {
			Session session = getSession();
			tx = startTransaction(session);
			String sqlQuery = "SELECT * FROM MNP_VIEW_ESITO_ATT_CESS_ELAB ";
			// addEntity maps each result row's columns onto the entity, so the view's columns must
			// match the entity mapping.
			SQLQuery query = getSession().createSQLQuery(sqlQuery).addEntity(ViewEsitoAttCessElabEntity.class);
			results = query.list();
			commitTransaction(tx);
			return results;
		}
		catch (RuntimeException ex) {
			rollbackTransaction(tx);
			throw ex;
		}
	}
	
	public List<ViewEsitoAttCessElabEntity> findByCriteria(List<Criterion> criterion){
		List <ViewEsitoAttCessElabEntity> results = new ArrayList<ViewEsitoAttCessElabEntity>();
		Transaction tx= null;
		try {
			Session session = getSession();
			tx = startTransaction(session);	
			Criteria criteria = session.createCriteria(ViewEsitoAttCessElabEntity.class);
			// Criteria are combined with AND and no ordering is applied; an empty list returns the
			// whole view.
			for(Criterion crit : criterion) criteria.add(crit);
			results = criteria.list();
			commitTransaction(tx);
			return results;
		} catch (RuntimeException ex) {
			rollbackTransaction(tx);
			throw ex;
		}		
	}	
	
	public Session getSession() {
		try {
			return HibernateUtil.getSession();
		} catch (RuntimeException ex) {
			throw ex;			
		}
	}	
	
	private void commitTransaction(Transaction tx){
		tx.commit();		
	}
	
	private void rollbackTransaction(Transaction tx){
		if (tx != null)
			tx.rollback();		
	}
		
	private Transaction startTransaction(Session session){
		return session.beginTransaction();	
	}	
}
