/*
 * Script class PopMenuItem on PageBodyParser; its constructor only runs base setup.
 */
package cn.brinelin.msm.javascript;

import cn.brinelin.msm.ui.PageBodyParser;

public class JsPopMenuItem extends PageBodyParser {

	@Override
	public String getClassName() {
		return "PopMenuItem";
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}
}
