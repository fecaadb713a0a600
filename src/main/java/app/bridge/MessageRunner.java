package app.bridge;

import app.loader.ScriptFunction;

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
			((ScriptFunction)handler).call(socket.page.getHost(), socket.page, socket, new Object[0]);
		}
		catch (Exception ex)
		{
			ErrorReporter.report(socket.page, ex);

			socket.notifyError();
		}
	}

}
