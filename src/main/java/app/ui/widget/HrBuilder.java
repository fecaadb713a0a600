/*
 * Builds a separator widget from a markup element; only the shared attributes from
 * applyCommonAttributes are applied, and no separator-specific attributes are read.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsHr;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.SeparatorWidget;
import org.dom4j.Element;
import app.media.ViewHelper;

/**
 * 分隔线构建器类
 * 
 */
public class HrBuilder extends WidgetBuilder {

	@Override
	public BaseWidget parse(PageController context, ChildContainer listener,
			Element element) {
		SeparatorWidget hr = (SeparatorWidget) ViewHelper.createComponent(
				context, "Hr", JsHr.class);
		applyCommonAttributes(hr, listener, element);
		return hr;
	}
}
