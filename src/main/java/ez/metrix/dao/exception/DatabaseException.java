package ez.metrix.dao.exception;

/**
 * Thrown by the DAOs when a write fails; it wraps the original cause after the rollback.
 */
public class DatabaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public DatabaseException(Throwable cause) {
		super(cause);
	}
}
