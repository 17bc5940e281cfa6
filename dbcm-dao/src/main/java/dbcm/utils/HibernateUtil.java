package dbcm.utils;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * One SessionFactory built from hibernate.cfg.xml. The session is bound to the current thread, so
 * every call inside one transaction gives the same session, and it is closed at commit or rollback.
 */
public class HibernateUtil {

	/**
	 * Built once when the class loads. A configuration failure surfaces as
	 * ExceptionInInitializerError on the first call.
	 */
	private static final SessionFactory sessionFactory = new Configuration().configure().buildSessionFactory();

	public static Session getSession() {
		return sessionFactory.getCurrentSession();
	}
}
