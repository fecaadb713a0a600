/*
 * Handles FileBrowser's delete-all menu item by showing a confirmation dialog. Confirming hands
 * off to RefreshBrowserListener and cancelling to NoOpClickListener, and both get this listener as
 * owner.
 */
package cn.brinelin.msm.application;

import android.app.AlertDialog;
import android.view.MenuItem;

class DeleteAllMenuListener implements MenuItem.OnMenuItemClickListener {

	final FileBrowser owner;

	DeleteAllMenuListener (FileBrowser owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// 删除所有文件，二次确认
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setTitle("删除所有文件");
		builder.setMessage("您确定删除所有文件吗?");
		builder.setPositiveButton(
				"确定",
				new RefreshBrowserListener(
						this));
		builder.setNegativeButton("取消", new NoOpClickListener(this));
		builder.show();
		return true;
	}
}
