package app.bridge;

import app.loader.ParamMap;

import app.media.ErrorReporter;

/**
 * 脚本回调。
 */
class ScriptCallRunner implements Runnable
{

	final LocationReporter	owner;

	final ParamMap			callback;

	ScriptCallRunner(LocationReporter owner, ParamMap callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		try
		{
			owner.owner.function.call(	owner.owner.page.getHost(),
										owner.owner.page,
										owner.owner.args,
										new Object[] { this.callback });
		}
		catch (Exception ex)
		{
			ErrorReporter.report(owner.owner.page, ex);
		}
	}
}
