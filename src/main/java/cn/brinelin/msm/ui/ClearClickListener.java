/*
 * Click listener that moves its calendar field back one month on every click.
 */
package cn.brinelin.msm.ui;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

	final CalendarField owner;

	ClearClickListener(CalendarField calendarField) {
		this.owner = calendarField;
	}

	@Override
	public void onClick(View v) {
		owner.previousMonth();
	}
}
