package app.ui.widget;

import cn.brinelin.msm.javascript.JsHr;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ComponentListener;
import cn.brinelin.msm.ui.PageContext;
import cn.brinelin.msm.ui.SeparatorWidget;
import xml.XmlElement;
import app.media.ViewHelper;

/**
 * 分隔线构建器类
 * 
 */
public class HrBuilder extends WidgetBuilder {

	/**
	 * A separator takes only the common attributes. Its children and text are never read.
	 */
	@Override
	public BaseWidget parse(PageContext context, ComponentListener listener,
			XmlElement element) {
		SeparatorWidget hr = (SeparatorWidget) ViewHelper.createComponent(
				context, "Hr", JsHr.class);
		applyCommonAttributes(hr, listener, element);
		return hr;
	}
}
