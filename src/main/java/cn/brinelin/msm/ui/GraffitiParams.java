package cn.brinelin.msm.ui;

import org.mozilla.javascript.Function;

/**
 * The script function that receives the picture path when the graffiti editor returns.
 */
public class GraffitiParams {

	final PageController owner;

	private Function action;

	public GraffitiParams(PageController owner) {
		this.owner = owner;
	}

	public void setListener(Function action) {
		this.action = action;
	}

	public Function getAction() {
		return action;
	}
}
