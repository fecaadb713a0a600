/*
 * Wraps a script callback and its single argument object in a Runnable for another thread. It
 * passes the reader's page host, the page and the client as the call's first three arguments, and
 * any failure is sent to ErrorReporter.
 */
package app.bridge;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;
import app.media.ErrorReporter;

class ArgCallbackRunnable implements Runnable {
	final SocketReader reader;
	final Object callback;
	final NativeObject param;

	ArgCallbackRunnable(SocketReader socketReader, Object obj, NativeObject paramMap) {
		reader = socketReader;
		callback = obj;
		param = paramMap;
	}

	public void run() {
		try {
			Function function = (Function) callback;
			function.call(reader.page.getHost(), reader.page, reader.client, new Object[] { param });
		} catch (Exception e) {
			// A callback that is not a Function fails the cast and is caught here, along with
			// errors thrown inside the script.
			ErrorReporter.report(reader.page, e);
		}
	}
}
