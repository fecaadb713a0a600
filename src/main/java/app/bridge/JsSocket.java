package app.bridge;

import app.loader.BaseComponent;
import app.loader.ScriptFunction;

import cn.brinelin.msm.ui.PageContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

public class JsSocket extends BaseComponent {

	PageContext page;
	int state = 0;
	Socket socket;

	public String getClassName() {
		return "Socket";
	}

	final void startReader() {
		new Thread(new OpenNotifier(this)).start();
	}

	public void jsConstructor(PageContext pageContext, String host, String port) {
		this.page = pageContext;
		new Thread(new SocketReader(this, port, host, pageContext)).start();
	}

	final void notifyError() {
		Object callback = getProperty(this,
				"onerror");
		if ((callback instanceof ScriptFunction)) {
			this.page.getActivity().runOnUiThread(
					new SimpleCallbackRunner(this, callback));
		}
	}

	public void send(String message) {
		try {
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
			if ((tempObj instanceof ScriptFunction)) {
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
