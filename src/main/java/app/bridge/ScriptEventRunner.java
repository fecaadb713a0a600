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
			owner.owner.eventFunction.call(owner.owner.page.getHost(), owner.owner.page, owner.owner.args, new Object[0]);
		}
		catch (Exception ex)
		{
			ErrorReporter.report(owner.owner.page, ex);
		}
	}
}
