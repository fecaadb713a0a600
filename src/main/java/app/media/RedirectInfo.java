package app.media;

/**
 * Receives the URL a request finally answered from, after any redirects.
 */
public class RedirectInfo {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
