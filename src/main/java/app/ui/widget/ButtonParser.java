package app.ui.widget;

import app.loader.ParamMap;

import cn.brinelin.msm.javascript.JsButton;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ButtonItem;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageContext;
import xml.XmlElement;
import app.media.ViewHelper;

public class ButtonParser extends WidgetBuilder{
	
	@Override
	public BaseWidget parse(PageContext ctx, ChildContainer parent, XmlElement xml) {
		ButtonItem component;
		// Only type="icon" passes a ParamMap with type "icon" to the constructor; any other or
		// missing type uses the plain constructor.
		if("icon".equals(xml.getAttribute("type")) ){
			ParamMap param = new ParamMap();
			param.put("type", "icon", 1);
			component =(ButtonItem)ViewHelper.createComponentWithArgs(ctx, "Button",new Object[]{param}, JsButton.class);
		}
		else{
			component =(ButtonItem)ViewHelper.createComponent(ctx, "Button", JsButton.class);
		}
		
		component.setText(xml.getText());
		// Text is set before the common attributes are applied.
		applyCommonAttributes(component, parent, xml);
		component.setImagePaths(xml.getAttribute("icon"));
		component.setHint(xml.getAttribute("confirm"));
		component.setImageSource(xml.getAttribute("target"));
		component.setSourceUrl(xml.getAttribute("animation"));
		component.setClickAction(xml.getAttribute("href"));
		// The raw attribute string is passed through, unconverted.
		component.setDisabled(xml.getAttribute("disabled"));
		return component;
	}
	
		
}
