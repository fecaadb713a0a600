package com.jalrevik;

//手写绘制类型：全屏手写和多行手写
public enum DrawType {
	/**
	 * The whole overlay is saved as a single image.
	 */
	FULLIMAGE,// 自由绘制

	/**
	 * Each gesture becomes an inline image in a ruled editor.
	 */
	SCALEDIMAGE// 多行绘制，也就是横线绘制
}
