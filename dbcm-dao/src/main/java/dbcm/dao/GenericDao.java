/*
 * Declares the persistence operations every DAO offers, typed by entity class and identifier type,
 * with lists of Hibernate Criterion for filtering queries.
 */
package dbcm.dao;

import java.util.List;
import java.util.Map;

import org.hibernate.criterion.Criterion;

public interface GenericDao <ClassType, IdType> {
	
	public IdType save(ClassType obj);
	public void merge(ClassType obj);
        public void delete(ClassType obj);
	public ClassType findById(long id);
	public List<ClassType> findByCriteria(List<Criterion> criterion);
    public List<ClassType> findByCriteria(List<Criterion> criterion, Map<String, Boolean> orderBy);
}
