package cn.brinelin.msm.ui;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

public class ListenerHolder
{
	private Function listener;

	private Scriptable callback;

	/**
	 * Fixed at construction. listener can be replaced or set to null at any time.
	 */
	final PageController context;

	public ListenerHolder(PageController context)
	{
		this.context = context;
	}

	/**
	 * @return the listener
	 */
	public Function getListener()
	{
		return listener;
	}

	/**
	 * @param listener
	 *            the listener to set
	 */
	public void setListener(Function listener)
	{
		this.listener = listener;
	}

	/**
	 * @return the callback
	 */
	public Scriptable getCallback()
	{
		return callback;
	}
}
