package app.bridge;

import app.loader.ScriptFunction;

class SimpleCallbackRunner implements Runnable
{

	final JsSocket	socket;

	final Object	handler;

	SimpleCallbackRunner(JsSocket socket, Object handler)
	{
		this.socket = socket;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		((ScriptFunction)handler).call(socket.page.getHost(), socket.page, socket, new Object[0]);
	}
}
