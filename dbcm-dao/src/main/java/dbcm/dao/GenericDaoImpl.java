/*
 * Runs single persistence operations for one entity class, each in its own transaction on the
 * session that HibernateUtil hands out. Every public operation follows the same order: get the
 * session, begin a transaction, do the work, commit, and on a RuntimeException roll back if a
 * transaction was begun, then rethrow the same exception. The entity class passed to the
 * constructor drives lookups and criteria queries.
 */
package dbcm.dao;

import dbcm.utils.HibernateUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;

public class GenericDaoImpl<ClassType, IdType> implements GenericDao<ClassType, IdType> {

	/**
	 * Entity class used by findById and findByCriteria; fixed at construction.
	 */
	private Class<ClassType> type;

	public GenericDaoImpl(Class<ClassType> type) {
		this.type = type;
	}

	@Override
	public IdType save(ClassType obj){
		// Stays null until begun, so the catch block skips rollback when getSession or
		// beginTransaction itself threw.
		Transaction tx = null;
		IdType ret = null;
		try {
			Session session = getSession();
			tx = startTransaction(session);
			// Hibernate returns the generated identifier as Serializable; the unchecked cast
			// assumes it matches IdType, e.g. a Long drawn from the entity's sequence.
			ret = (IdType) session.save(obj);
			commitTransaction(tx);
			return ret;
		}
		catch (RuntimeException ex) {
			rollbackTransaction(tx);
			throw ex;
		}
	}

	@Override
	public void merge(ClassType obj){
		Transaction tx = null;
		try {
			Session session = getSession();
			tx = startTransaction(session);
			session.merge(obj);
			commitTransaction(tx);
		}
		catch (RuntimeException ex) {
			rollbackTransaction(tx);
			throw ex;
		}
	}

        @Override
	public void delete(ClassType obj){
		Transaction tx = null;
		try {
			Session session = getSession();
			tx = startTransaction(session);
			session.delete(obj);
			commitTransaction(tx);
		}
		catch (RuntimeException ex) {
			rollbackTransaction(tx);
			throw ex;
		}
	}
	
	@Override
	public ClassType findById(long id){
		Transaction tx = null;
		ClassType ret = null;
		try {
			Session session = getSession();
			tx = startTransaction(session);
			// The primitive id is boxed to Long for the lookup; get returns null when no row has
			// that key.
			ret = session.get(type, id);
			commitTransaction(tx);
			return ret; 
		}
		catch (RuntimeException ex) {
			rollbackTransaction(tx);
			throw ex;
		}
	}
	
	@Override
	public List<ClassType> findByCriteria(List<Criterion> criterion){
		return findByCriteria(criterion, null);
	}
        
    @Override
    public List<ClassType> findByCriteria(List<Criterion> criterion, 
			 Map<String, Boolean> orderByList){
		List <ClassType> results = new ArrayList<ClassType>();
		Transaction tx= null;
		try {
			Session session = getSession();
                        tx = startTransaction(session);	
			Criteria criteria = session.createCriteria(type);
			// Each criterion is added as a restriction combined with AND; an empty list returns
			// every row, and a null list fails before the query runs.
			for(Criterion crit : criterion) criteria.add(crit);
                        if(orderByList != null) {
                            Set<String> orderByListKeys = orderByList.keySet();
                            Iterator<String> iter = orderByListKeys.iterator();
                            // Sort keys apply in the map's iteration order, so a LinkedHashMap
                            // {"dataElaborazione"=true, "msisdn"=false} sorts by dataElaborazione
                            // descending, then msisdn ascending; each value must be non-null
                            // because it is unboxed in the comparison.
                            while (iter.hasNext()) {
                                String key = iter.next();
                                Boolean descOrder = orderByList.get(key);
                                if(descOrder == true)
                                    criteria.addOrder(Order.desc(key));
                                else criteria.addOrder(Order.asc(key));
                            }                                
                        }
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
