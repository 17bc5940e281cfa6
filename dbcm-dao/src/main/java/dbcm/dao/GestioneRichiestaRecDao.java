/*
 * Queries GestioneRichiestaRecEntity rows with a list of Hibernate criteria in its own
 * transaction: begin, build the query, list, commit, or roll back and rethrow on any runtime
 * exception. It follows the same steps as GestioneRichiestaDao, against a different entity.
 */
package dbcm.dao;

import dbcm.entity.GestioneRichiestaRecEntity;
import dbcm.utils.HibernateUtil;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Criterion;

public class GestioneRichiestaRecDao {

	@SuppressWarnings("unchecked")
	public List<GestioneRichiestaRecEntity> findByCriteria(
			List<Criterion> criterion) {
		List<GestioneRichiestaRecEntity> results = new ArrayList<GestioneRichiestaRecEntity>();
		Transaction tx = null;
		try {
			Session session = getSession();
			tx = startTransaction(session);
			Criteria criteria = session
					.createCriteria(GestioneRichiestaRecEntity.class);
			// Restrictions are joined with AND. An empty list means no filter, so every row of the
			// table comes back. A null list fails here after the transaction has begun, so the
			// rollback below runs.
			for (Criterion crit : criterion) {
				criteria.add(crit);
			}
			results = criteria.list();
			commitTransaction(tx);
			return results;
		} catch (RuntimeException ex) {
			// tx is null when the session or transaction could not be obtained, and
			// rollbackTransaction checks for that before calling rollback.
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
		if (transaction != null)
			transaction.rollback();
	}

	private Transaction startTransaction(Session session) {
		return session.beginTransaction();
	}
}
