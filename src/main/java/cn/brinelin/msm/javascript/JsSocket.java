/*
 * Adapts the bridge socket for scripts under the class name Socket. The URL, the data and each
 * sent message are converted to text with String.valueOf, and the inherited state number is
 * exposed as readyState.
 */
package cn.brinelin.msm.javascript;

import cn.brinelin.msm.ui.PageController;

public class JsSocket extends app.bridge.JsSocket {
	public void jsConstructor(PageController vc, Object url, Object data) {
		// A null url or data becomes the text "null" before reaching the parent constructor.
		super.jsConstructor(vc, String.valueOf(url), String.valueOf(data));
	}
	
	@Override
	public String getClassName() {
		return "Socket";
	}

	public int jsGet_readyState() {
		return super.getState();
	}
	
	public void jsFunction_close() {
		close();
	}
	
	public void jsFunction_send(Object data) {
		send(String.valueOf(data));
	}
	
}
