/*
 * Dialog click handler that ignores which button was pressed and asks the page controller to close
 * pages with the argument 0.
 */
package app.ui.widget;

import android.content.DialogInterface;

import cn.brinelin.msm.ui.PageController;

/**
 * 对话框点击事件监听器
 * 
 */
class DialogClickListener implements DialogInterface.OnClickListener {
	final ListPageBuilder builder;
	final PageController context;

	DialogClickListener(ListPageBuilder listpagebuilder,
			PageController pagecontext) {
		this.builder = listpagebuilder;
		this.context = pagecontext;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		this.context.closePages(Integer.valueOf(0));
	}
}
