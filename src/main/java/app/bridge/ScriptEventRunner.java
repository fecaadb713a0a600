/*
 * Calls the errorCallback held by the owner's paramLocationRunnable with no arguments, using the
 * same host, scope and this object as ScriptCallRunner; exceptions are reported, not rethrown.
 */
package app.bridge;

import app.media.ErrorReporter;

/**
 * 脚本事件触发。
 */
class ScriptEventRunner implements Runnable
{

	final LocationReporter	owner;

	ScriptEventRunner(LocationReporter owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		try
		{
			owner.paramLocationRunnable.errorCallback.call(owner.paramLocationRunnable.webView.getHost(), owner.paramLocationRunnable.webView, owner.paramLocationRunnable.scope, new Object[0]);
		}
		catch (Exception ex)
		{
			ErrorReporter.report(owner.paramLocationRunnable.webView, ex);
		}
	}
}
