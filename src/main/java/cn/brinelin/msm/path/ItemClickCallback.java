/*
 * Callback taking a clicked menu item and its position index.
 */
package cn.brinelin.msm.path;

public abstract interface ItemClickCallback {
	public abstract void onItemClick(PathAnimItem item, int index);
}
