/*
 * A layout element whose container fills the parent's width, wraps its content height and is
 * pinned to the parent's bottom. Both the controller constructor and jsConstructor apply this
 * through init, and content styling is ignored.
 */
package cn.brinelin.msm.ui;

import android.widget.RelativeLayout;

public class BottomAlignedWidget extends LayoutElement {

	public BottomAlignedWidget() {
		
	}

	public BottomAlignedWidget(PageController controller) {
		super(controller);
		init();
	}
	
	private void init(){
		// full width, pinned to the bottom of the parent
		android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutparams.addRule(12);
		container2.setLayoutParams(layoutparams);
	}
	
	@Override
	protected void applyContentStyle(StyleMap map) {
		
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		init();
	}

}
