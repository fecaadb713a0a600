package cn.brinelin.msm.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that does nothing with its messages.
 */
class SilentHandler extends Handler {

    /**
     * 			holder object of {@link BaseImage}
     */
    private final BaseImage holder;

    SilentHandler(BaseImage baseimage) {
        holder = baseimage;
    }

    /**
     * Messages only reach the base handler; nothing else happens.
     */
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
