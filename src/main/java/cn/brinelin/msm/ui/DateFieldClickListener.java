package cn.brinelin.msm.ui;

import android.view.View;

/**
 * Opens the date picker unless the field is read-only.
 */
class DateFieldClickListener implements View.OnClickListener {

	final DateField field;

	DateFieldClickListener(DateField field) {
		this.field = field;
	}

	public void onClick(View v) {
		if (!field.isReadOnly()) {
			field.showDatePicker();
		}
	}
}
