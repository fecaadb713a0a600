/*
 * Process-wide holder for a path, a URL and a local path, created on the first getInstance call.
 * getInstance is synchronized so two threads cannot each create an instance. Only localPath can be
 * read back.
 */
package cn.brinelin.msm.application;

public class SharedState {

	private static SharedState instance = null;

	private String path;

	private String url;

	private String localPath;

	public static synchronized SharedState getInstance() {
		if (instance == null)
			instance = new SharedState();
		return instance;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

}
