package app.bridge;

import app.loader.ParamMap;
import app.loader.ScriptFunction;
import app.media.ErrorReporter;

class ArgCallbackRunnable implements Runnable {
	final SocketReader reader;
	final Object callback;
	final ParamMap param;

	ArgCallbackRunnable(SocketReader socketReader, Object obj, ParamMap paramMap) {
		reader = socketReader;
		callback = obj;
		param = paramMap;
	}

	public void run() {
		try {
			ScriptFunction function = (ScriptFunction) callback;
			function.call(reader.page.getHost(), reader.page, reader.client, new Object[] { param });
		} catch (Exception e) {
			ErrorReporter.report(reader.page, e);
		}
	}
}
