/*
 * Opens the wrapped TimeInputView's time picker on click, unless that view is read-only.
 */
package cn.brinelin.msm.ui;

import android.view.View;

class OpenPickerListener implements View.OnClickListener {

	final TimeInputView m_view;

	OpenPickerListener(TimeInputView widget) {
		m_view = widget;
	}

	@Override
	public void onClick(View v) {
		if (!m_view.isReadOnly()) {
			m_view.showTimePicker();
		}
	}
}
