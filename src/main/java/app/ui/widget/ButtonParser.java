/*
 * Builds a button widget from an XML page element: it picks the icon or plain constructor, then
 * copies the element's text and attributes onto the component.
 */
package app.ui.widget;

import org.mozilla.javascript.NativeObject;

import cn.brinelin.msm.javascript.JsButton;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ButtonComponent;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import org.dom4j.Element;
import app.media.ViewHelper;

public class ButtonParser extends WidgetBuilder{
	
	@Override
	public BaseWidget parse(PageController ctx, ChildContainer parent, Element xml) {
		ButtonComponent component;
		// Only type="icon" passes a NativeObject with type "icon" to the constructor; any other or
		// missing type uses the plain constructor.
		if("icon".equals(xml.attributeValue("type")) ){
			NativeObject param = new NativeObject();
			param.defineProperty("type", "icon", 1);
			component =(ButtonComponent)ViewHelper.createComponentWithArgs(ctx, "Button",new Object[]{param}, JsButton.class);
		}
		else{
			component =(ButtonComponent)ViewHelper.createComponent(ctx, "Button", JsButton.class);
		}
		
		component.setText(xml.getText());
		// The base builder applies the shared attributes using the parent container; this runs
		// after the text is set and before the button-specific setters below.
		applyCommonAttributes(component, parent, xml);
		// Each attribute is passed as read, so a missing attribute passes null to its setter.
		component.setImagePaths(xml.attributeValue("icon"));
		component.setHint(xml.attributeValue("confirm"));
		component.setImageSource(xml.attributeValue("target"));
		component.setSourceUrl(xml.attributeValue("animation"));
		component.setClickAction(xml.attributeValue("href"));
		component.setDisabled(xml.attributeValue("disabled"));
		return component;
	}
	
		
}
