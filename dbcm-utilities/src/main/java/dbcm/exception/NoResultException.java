/*
 * Checked exception that carries only a caller-supplied message.
 */
package dbcm.exception;

public class NoResultException extends Exception {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	public NoResultException(String message) {
		super(message);
	}
	
}
