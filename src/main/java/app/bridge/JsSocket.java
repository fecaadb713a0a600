/*
 * Exposes a TCP socket to scripts as the class "Socket". Construction connects on a background
 * thread, send writes one line, and close shuts the socket and fires onclose. The onerror and
 * onclose callbacks run on the activity's UI thread, and only when they are functions.
 */
package app.bridge;

import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.PageController;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

public class JsSocket extends ScriptableObject {

	PageController page;
	/**
	 * Goes from 0 to 2 while closing and to 3 once onclose is dispatched; a failing close leaves
	 * it at 2.
	 */
	int state = 0;
	Socket socket;

	public String getClassName() {
		return "Socket";
	}

	final void startReader() {
		new Thread(new OpenNotifier(this)).start();
	}

	public void jsConstructor(PageController pageContext, String host, String port) {
		this.page = pageContext;
		new Thread(new SocketReader(this, port, host, pageContext)).start();
	}

	final void notifyError() {
		Object callback = getProperty(this,
				"onerror");
		if ((callback instanceof Function)) {
			this.page.getActivity().runOnUiThread(
					new SimpleCallbackRunner(this, callback));
		}
	}

	public void send(String message) {
		try {
			// PrintWriter records write errors instead of throwing, so only getOutputStream can
			// raise the IOException caught here.
			PrintWriter localPrintWriter = new PrintWriter(
					this.socket.getOutputStream());
			localPrintWriter.println(message);
			localPrintWriter.flush();
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			notifyError();
		}
	}

	public int getState() {
		return this.state;
	}

	public void close() {
		try {
			this.state = 2;
			this.socket.close();
			Object tempObj = getProperty(this,
					"onclose");
			if ((tempObj instanceof Function)) {
				this.page.getActivity().runOnUiThread(
						new MessageRunner(this, tempObj));
			}
			this.state = 3;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			notifyError();
		}
	}

}
