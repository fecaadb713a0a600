/*
 * Calls a socket's script handler with no arguments and the socket as this; unlike MessageRunner,
 * it lets exceptions propagate to whatever runs it.
 */
package app.bridge;

import org.mozilla.javascript.Function;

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
		((Function)handler).call(socket.page.getHost(), socket.page, socket, new Object[0]);
	}
}
