/*
 * Calls the callback held by the owner's paramLocationRunnable with this runner's NativeObject as
 * its only argument, the web view as scope and the stored scope as this. Any exception is reported
 * against the web view instead of propagating.
 */
package app.bridge;

import org.mozilla.javascript.NativeObject;

import app.media.ErrorReporter;

/**
 * 脚本回调。
 */
class ScriptCallRunner implements Runnable
{

	final LocationReporter	owner;

	final NativeObject			callback;

	ScriptCallRunner(LocationReporter owner, NativeObject callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		try
		{
			owner.paramLocationRunnable.callback.call(	owner.paramLocationRunnable.webView.getHost(),
										owner.paramLocationRunnable.webView,
										owner.paramLocationRunnable.scope,
										new Object[] { this.callback });
		}
		catch (Exception ex)
		{
			ErrorReporter.report(owner.paramLocationRunnable.webView, ex);
		}
	}
}
