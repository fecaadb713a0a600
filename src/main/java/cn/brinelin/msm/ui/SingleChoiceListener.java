/*
 * Runs the script mapped to the chosen upload-dialog label, then dismisses the dialog.
 */
package cn.brinelin.msm.ui;

import android.content.DialogInterface;

import app.media.ErrorReporter;

class SingleChoiceListener implements DialogInterface.OnClickListener {

	final FileUploadField owner;

	SingleChoiceListener(FileUploadField owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An index past the label array is ignored. A null label, or one with no mapped script,
		// runs nothing. Script errors are reported rather than thrown, so the dismiss below still
		// runs.
		if(which < owner.labels.length) {
			String script = (String) owner.valueMap.get(owner.labels[which]);
			if(script != null) {
				try {
					FileUploadField fieldUpload = (FileUploadField)owner;
					owner.sessionData.evaluateString(fieldUpload, script, "onclick", 0, null);
				} catch (Exception e) {
					ErrorReporter.report(owner.host, e);
				}
			}
		}
		dialog.dismiss();
	}

}
