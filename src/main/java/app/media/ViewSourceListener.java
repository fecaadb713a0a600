/*
 * Dialog button listener that shows a stored source text in a second dialog. On click it fills an
 * EditText, created from the host page's activity, with the text. It then shows that view at full
 * width and height in a SourceViewDialog with a fixed Chinese title.
 */
package app.media;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brinelin.msm.ui.PageController;

final class ViewSourceListener implements DialogInterface.OnClickListener {
	final PageController host;
	final String sourceText;
	final Handler handler;

	ViewSourceListener(final PageController host, final String sourceText,
			final Handler handler) {
		this.host = host;
		this.sourceText = sourceText;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditText editText = new EditText(host.getActivity());
		editText.setText(sourceText);
		// setTextSize with a bare number uses scaled pixels, so this is 12sp.
		editText.setTextSize(12);
		// The dialog receives this listener, giving it access to the stored host, text and handler
		// fields.
		Dialog d = new SourceViewDialog(this, host.getActivity());
		d.setTitle("查看源码");
		d.setContentView(editText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		d.show();
	}
}
