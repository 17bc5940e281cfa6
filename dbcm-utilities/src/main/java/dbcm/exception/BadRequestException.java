/*
 * Checked exception that carries only a caller-supplied message.
 */
package dbcm.exception;

public class BadRequestException extends Exception {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	public BadRequestException(String message) {
		super(message);
	}

}
