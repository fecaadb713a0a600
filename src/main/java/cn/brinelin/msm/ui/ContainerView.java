/*
 * Vertical, left-aligned stack of child widgets that registers itself as each child's listener and
 * adds the child's view. It exposes no view of its own and ignores styles.
 */
package cn.brinelin.msm.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class ContainerView extends BaseWidget implements ChildContainer {

	private LinearLayout container;
	
	public ContainerView(PageController c){
		super(c);
		container=new LinearLayout(context);
		container.setGravity(Gravity.LEFT|Gravity.CENTER);
		container.setOrientation(LinearLayout.VERTICAL);
	}
	

	/**
	 * Styles are not applied to this container.
	 * 
	 * @param style
	 *            the style
	 */
	@Override
	protected void applyStyle(StyleMap style) {
	}

	@Override
	public void addChild(BaseWidget child) {
		// A null child, or one whose view is null, is dropped without registering the listener.
		if(child!=null){
			View v = child.getView();
			if(v!=null){
				child.setListener(this);
				container.addView(v);
			}
		}
	}


	@Override
	public View getView() {
		return null;
	}

	
}
