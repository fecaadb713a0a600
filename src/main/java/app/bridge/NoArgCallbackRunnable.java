/*
 * Runs a script callback with no arguments for an OpenNotifier's client. The client's page host,
 * page and client are the call's first three arguments. Any failure is reported, and the client is
 * then closed.
 */
package app.bridge;

import org.mozilla.javascript.Function;
import app.media.ErrorReporter;

class NoArgCallbackRunnable implements Runnable {
	final OpenNotifier owner;
	final Object callback;

	NoArgCallbackRunnable(OpenNotifier openNotifier, Object callback) {
		owner = openNotifier;
		this.callback = callback;
	}

	public void run() {
		try {
			((Function) callback).call(owner.client.page.getHost(), owner.client.page,
					owner.client, new Object[0]);
		} catch (Exception e) {
			ErrorReporter.report(owner.client.page, e);
			owner.client.close();
		}
	}
}
