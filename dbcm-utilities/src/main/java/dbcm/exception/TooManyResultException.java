/*
 * Checked exception built either from a plain message or from a pattern, a returned count and an
 * allowed maximum.
 */
package dbcm.exception;

public class TooManyResultException extends Exception {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	public TooManyResultException (String message) {
		super(message);
	}
	
	/**
	 * For example, pattern "X" with 7 and 5 gives "Per il pattern X sono stati restituiti 7
	 * valori, ma ne sono consentiti al massimo 5".
	 */
	public TooManyResultException (String pattern, int resultNum, int maxNum) {
		super(
			new StringBuilder( )
				.append("Per il pattern ")
				.append(pattern)
				.append(" sono stati restituiti ")
				.append(resultNum)
				.append(" valori, ma")
				.append(" ne sono consentiti al massimo ")
				.append(maxNum).toString()
				);
	}
}
