/*
 * Reads GestioneRichiestaEntity rows matching a caller-supplied list of Hibernate criteria, inside
 * a transaction that is committed after the query or rolled back when a runtime exception occurs.
 * Sessions come from HibernateUtil through the public getSession.
 */
package dbcm.dao;

import dbcm.entity.GestioneRichiestaEntity;
import dbcm.utils.HibernateUtil;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Criterion;

public class GestioneRichiestaDao {

	@SuppressWarnings("unchecked")
	public List<GestioneRichiestaEntity> findByCriteria(
			List<Criterion> criterion) {
		List<GestioneRichiestaEntity> results = new ArrayList<GestioneRichiestaEntity>();
		Transaction tx = null;
		try {
			Session session = getSession();
			tx = startTransaction(session);
			Criteria criteria = session
					.createCriteria(GestioneRichiestaEntity.class);
			// Each criterion is added as given, and Hibernate combines them with AND. An empty
			// list adds no restriction and returns every row. A null list throws
			// NullPointerException here, and the transaction is rolled back.
			for (Criterion crit : criterion) {
				criteria.add(crit);
			}
			results = criteria.list();
			commitTransaction(tx);
			return results;
		} catch (RuntimeException ex) {
			// tx is still null if getSession or beginTransaction failed, so rollbackTransaction
			// skips it; the exception is rethrown unchanged either way.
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
	
	private void commitTransaction(Transaction transaction) {
		transaction.commit();
	}
	private void rollbackTransaction(Transaction transaction) {
		if(transaction != null)
			transaction.rollback();
	}

	private Transaction startTransaction(Session session) {
		return session.beginTransaction();
	}
}
