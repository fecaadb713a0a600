/*
 * Parses a whitespace-separated spacing string into values for four sides. Vertical tokens are
 * converted with LayoutUtils.parseVertical and horizontal ones with parseHorizontal. The object
 * itself is a plain holder of top, right, bottom and left. parse returns null for blank input or
 * when any conversion throws.
 */
package cn.brinelin.msm.ui;

import android.content.Context;

import java.util.StringTokenizer;

import app.media.LayoutUtils;
import cn.brinelin.msm.ui.text.StringUtils;

public class Spacing {

	private int top;
	private int right;
	private int bottom;
	private int left;

	public static Spacing parse(Context c, String input) {
		if (StringUtils.isBlank(input))
			return null;
		Spacing spacing = null;
		try {
			StringTokenizer st = new StringTokenizer(input);
			// Tokens past the fourth are ignored.
			String part1 = (st.hasMoreTokens()) ? st.nextToken() : null;
			String part2 = (st.hasMoreTokens()) ? st.nextToken() : null;
			String part3 = (st.hasMoreTokens()) ? st.nextToken() : null;
			String part4 = (st.hasMoreTokens()) ? st.nextToken() : null;
			spacing = new Spacing();
			if (StringUtils.isEmpty(part2)) {// 一个参数的情况
				// The single token sets every side; "8" gives each side the converted 8.
				spacing.setTop(LayoutUtils.parseVertical(c, part1));
				spacing.setBottom(LayoutUtils.parseVertical(c, part1));
				spacing.setRight(LayoutUtils.parseHorizontal(c, part1));
				spacing.setLeft(LayoutUtils.parseHorizontal(c, part1));
			} else if (StringUtils.isEmpty(part3)) {// 两个参数的情况
				// The first token is horizontal and the second vertical, so "4 10" gives left and
				// right from 4 and top and bottom from 10.
				spacing.setTop(LayoutUtils.parseVertical(c, part2));
				spacing.setBottom(LayoutUtils.parseVertical(c, part2));
				spacing.setRight(LayoutUtils.parseHorizontal(c, part1));
				spacing.setLeft(LayoutUtils.parseHorizontal(c, part1));
			} else if (StringUtils.isEmpty(part4)) {// 三个参数的情况
				// "1 2 3" gives right 1, top and bottom 2, and left 3.
				spacing.setTop(LayoutUtils.parseVertical(c, part2));
				spacing.setBottom(LayoutUtils.parseVertical(c, part2));
				spacing.setRight(LayoutUtils.parseHorizontal(c, part1));
				spacing.setLeft(LayoutUtils.parseHorizontal(c, part3));
			} else if (StringUtils.isNotEmpty(part4)) {// 四个参数的情况
				// The order is right, bottom, left, top, so "1 2 3 4" gives right 1, bottom 2,
				// left 3 and top 4.
				spacing.setTop(LayoutUtils.parseVertical(c, part4));
				spacing.setRight(LayoutUtils.parseHorizontal(c, part1));
				spacing.setBottom(LayoutUtils.parseVertical(c, part2));
				spacing.setLeft(LayoutUtils.parseHorizontal(c, part3));
			} else {
				spacing = null;
			}
		} catch (Exception e) {
			// Any failure prints the trace and returns null instead of a partly filled result.
			e.printStackTrace();
			spacing = null;
		} 
		return spacing;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

}
