/*
 * A callback that receives the index of an item the user selected.
 */
package cn.brinelin.msm.ui;

interface SelectionListener {
	void onSelected(int index);
}
