/*
 * Invokes a socket's script handler with no arguments and the socket as this; if it throws, the
 * exception is reported for the page and the socket's error notification fires.
 */
package app.bridge;

import org.mozilla.javascript.Function;

import app.media.ErrorReporter;

class MessageRunner implements Runnable
{

	final JsSocket	socket;

	final Object	handler;

	MessageRunner(JsSocket socket, Object handler)
	{
		this.socket = socket;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		try
		{
			((Function)handler).call(socket.page.getHost(), socket.page, socket, new Object[0]);
		}
		catch (Exception ex)
		{
			ErrorReporter.report(socket.page, ex);

			socket.notifyError();
		}
	}

}
