/*
 * Handles taps on an upload field's text box by choosing one of three actions: an option dialog, a
 * default browse script, or the field's own click handler. Read-only fields ignore the tap. Before
 * the dialog or the default script runs, a ListenerHolder2 holding the field is installed as the
 * page's loader.
 */
package cn.brinelin.msm.ui;

import android.view.View;

import java.util.Objects;

import org.mozilla.javascript.Function;
import app.media.ErrorReporter;

class BrowseClickListener implements View.OnClickListener {

	final FileUploadField owner;

	final PageController page;

	BrowseClickListener(FileUploadField owner, PageController page) {
		this.owner = owner;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (owner.isReadOnly()) {
			return;
		}

		// Any item added with addItem means the dialog is shown, so items always win over the
		// click handler and the browse script.
		if(owner.getItems().size() >0){
			ListenerHolder2 listener2=null;
			listener2 = new ListenerHolder2(Objects.requireNonNull(page));
			listener2.setValue(owner);
			page.setPageLoader(listener2);
			owner.showUploadDialog();
		} else {
			if (owner.clickHandler == null) {
				// Without a click handler, run the default browse script
				ListenerHolder2 listener = new ListenerHolder2(Objects.requireNonNull(page));
				listener.setValue(owner);
				page.setPageLoader(listener);
				// Failures in the default script are reported to the page. The String and Function
				// branches below have no such catch, so their exceptions reach the click dispatch.
				try {
					owner.sessionData.evaluateString(owner,
							"$page.browse({complete: function(path){this.value = path;}});",
							"BROWSE_SCRIPT", 0, null);
				} catch (Exception e) {
					ErrorReporter.report(page, e);
				}
			} else if (owner.clickHandler instanceof String) {
				owner.sessionData.evaluateString(owner, (String) owner.clickHandler,
						"onclick", 0, null);
			} else if (owner.clickHandler instanceof Function) {
				((Function) owner.clickHandler).call(owner.sessionData, page, owner,
						new Object[0]);
			}
		}
	}
}
