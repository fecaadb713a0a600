/*
 * Reads the socket's onopen property when run and, only if it is a script function, posts a
 * no-argument call of it to the page's UI thread.
 */
package app.bridge;

import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Function;

class OpenNotifier implements Runnable
{

	final JsSocket	client;

	OpenNotifier(JsSocket client)
	{
		this.client = client;
	}

	@Override
	public void run()
	{
		Object handler = ScriptableObject.getProperty(client, "onopen");
		if (handler instanceof Function)
		{
			client.page	.getActivity()
						.runOnUiThread(new NoArgCallbackRunnable(this, handler));
		}
	}

}
