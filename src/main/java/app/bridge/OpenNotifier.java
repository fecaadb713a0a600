package app.bridge;

import android.os.Looper;

import app.loader.BaseComponent;
import app.loader.ScriptFunction;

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
		Object handler = BaseComponent.getHandler(client, "onopen");
		if (handler instanceof ScriptFunction)
		{
			Looper.prepare();
			client.page	.getActivity()
						.runOnUiThread(new NoArgCallbackRunnable(this, handler));
			Looper.loop();
		}
	}

}
