package cn.brinelin.msm.application;

import android.content.Context;
import android.widget.TextView;

/**
 * The caller-ID float's text view. statusBarTop holds the status bar height that the page
 * activities measure.
 */
public class StatusBarInfo extends TextView {
	public static int statusBarTop;

	public StatusBarInfo(Context context) {
		super(context);
	}
}
