/*
 * Dialog button listener that cancels its dialog, then sends an empty message obtained from the
 * stored handler to that same handler.
 */
package app.media;

import android.content.DialogInterface;
import android.os.Handler;

final class NotifyCancelListener implements DialogInterface.OnClickListener {
    final Handler handler;

    NotifyCancelListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        handler.sendMessage(handler.obtainMessage());
    }
}
