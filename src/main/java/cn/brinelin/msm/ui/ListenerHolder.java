package cn.brinelin.msm.ui;

import app.loader.ActionArgs;
import app.loader.ScriptFunction;

public class ListenerHolder
{
	private ScriptFunction listener;

	private ActionArgs callback;

	/**
	 * Fixed at construction. listener can be replaced or set to null at any time.
	 */
	final PageContext context;

	public ListenerHolder(PageContext context)
	{
		this.context = context;
	}

	/**
	 * @return the listener
	 */
	public ScriptFunction getListener()
	{
		return listener;
	}

	/**
	 * @param listener
	 *            the listener to set
	 */
	public void setListener(ScriptFunction listener)
	{
		this.listener = listener;
	}

	/**
	 * @return the callback
	 */
	public ActionArgs getCallback()
	{
		return callback;
	}
}
