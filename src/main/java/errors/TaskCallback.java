package errors;

/**
 * A failed step of the start: the update check or the resource sync.
 */
public class TaskCallback extends Exception {

	public TaskCallback(String message) {
		super(message);
	}

	public TaskCallback(String message, Throwable cause) {
		super(message, cause);
	}
}
