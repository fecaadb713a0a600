/*
 * Describes one queued upload: its URL, display name, Rhino request and response functions, and a
 * status that starts as WAIT. Two items are equal when both URL and display name match, and
 * toString returns the display name.
 */
package cn.brinelin.msm.application;

import org.mozilla.javascript.Function;

public final class UploadItem {

	private Function request;
	final RequestManager manager;
	private Function response;
	UploadStatus status;
	private String url;
	private String displayName;

	public UploadItem(RequestManager manager, String url, String displayName, Function request, Function response) {
		this.manager = manager;
		status = UploadStatus.WAIT;
		this.url = url;
		this.displayName = displayName;
		this.request = request;
		this.response = response;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setStatus(UploadStatus status) {
		this.status = status;
	}

	public String getUrl() {
		return url;
	}

	public Function getRequest() {
		return request;
	}

	public Function getResponse() {
		return response;
	}

	public UploadStatus getStatus() {
		return status;
	}

	@Override
	public boolean equals(Object obj) {
		// Equality needs both of this item's fields to be non-null; if either is null the result
		// is false, even against the same object.
		UploadItem other = (UploadItem) obj;
		if (url != null && displayName != null) {
			return url.equals(other.getUrl()) && displayName.equals(other.getDisplayName());
		}
		return false;
	}

	/**
	 * 重写hashCode方法
	 */
	@Override
	public int hashCode() {
		// Standard 17/31 mix: URL hash 5 and name hash 7 give (17*31+5)*31+7 = 16499.
		int result = 17;
		result = 31 * result + url.hashCode();
		result = 31 * result + displayName.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return displayName;
	}
}
