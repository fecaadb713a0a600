package cn.brinelin.msm.ui.download;

/**
 * A request or download that failed: an HTTP status other than 200 (the message is the status
 * code) or an I/O error (the cause).
 */
public class DownloadException extends Exception {

	public DownloadException(String message) {
		super(message);
	}

	public DownloadException(Throwable cause) {
		super(cause);
	}
}
