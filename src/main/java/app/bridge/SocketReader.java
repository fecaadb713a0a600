/*
 * Connects a socket client on a background thread and passes each received text line to the
 * client's onmessage handler on the UI thread.
 */
package app.bridge;

import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.PageController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;

class SocketReader implements Runnable
{

	final String		host;

	final String		port;

	final PageController	page;

	final JsSocket		client;

	SocketReader(JsSocket client, String port, String host, PageController page)
	{
		this.client = client;
		this.host = host;
		this.port = port;
		this.page = page;
	}

	@Override
	public void run()
	{
		try
		{
			// The port arrives as text and is parsed as a double, so "8080.0" gives 8080 and
			// "8080.7" is truncated to 8080.
			int port = (int)Double.parseDouble(this.port);
			client.socket = new Socket(this.host, port);
			client.state = 1;
			client.startReader();
			BufferedReader read;
			read = new BufferedReader(new InputStreamReader(client.socket.getInputStream()));
			String line = "";
			while ((line = read.readLine()) != null)
			{
				// onmessage is looked up for every line, so a handler assigned after connecting
				// still receives later lines.
				Object handler = ScriptableObject.getProperty(client, "onmessage");
				if (handler instanceof Function)
				{
					NativeObject args = new NativeObject();
					args.defineProperty("data", line, 1);
					this.page.getActivity()
								.runOnUiThread(new ArgCallbackRunnable(	this,
																		handler,
																		args));
				}
			}
		}
		catch (Exception e)
		{
			// Any failure, from a bad port to a read error, goes to notifyError; a normal end of
			// stream leaves the loop without notifying.
			e.printStackTrace();
			client.notifyError();
		}
	}

}
