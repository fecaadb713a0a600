/*
 * Dialog button listener that only cancels the dialog it is attached to.
 */
package app.media;

import android.content.DialogInterface;

final class CancelOnlyListener implements DialogInterface.OnClickListener {
    CancelOnlyListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
