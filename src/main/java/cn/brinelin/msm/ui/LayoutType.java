/*
 * Layout kinds, each with a fixed integer code equal to its declaration order.
 */
package cn.brinelin.msm.ui;

enum LayoutType {
	HORIZONAL(0), VERTICAL(1), NINEPATCH(2);

	final int code;

	private LayoutType(int code) {
		this.code = code;
	}
}
