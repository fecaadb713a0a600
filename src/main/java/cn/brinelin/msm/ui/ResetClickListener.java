/*
 * Click listener that moves its calendar field forward one month on every click.
 */
package cn.brinelin.msm.ui;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

	final CalendarField owner;

	ResetClickListener(CalendarField calendarField) {
		this.owner = calendarField;
	}

	@Override
	public void onClick(View v) {
		owner.nextMonth();
	}
}
