package cn.brinelin.msm.path;

import android.view.View;

/**
 * 打开/收缩菜单的按钮单击事件监听器. 【侦听器】当单击按钮时，按下面的顺序处理：<br>
 * 1、从 expand/collapse 切换到 collapse/expand。<br>
 * 2、如果当前处于 expand 状态，则执行的操作是收缩；当处于 collapse 状态时，则执行展开操作。<br>
 */
class MenuToggleListener implements View.OnClickListener {
	final PathAnimMenu menu;

	MenuToggleListener(PathAnimMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		// The flag flips before the call, so expand and collapse see the new state.
		this.menu.expanded = (!this.menu.expanded);
		if (this.menu.expanded) {
			this.menu.expand();
		} else {
			this.menu.collapse();
		}
	}
}
