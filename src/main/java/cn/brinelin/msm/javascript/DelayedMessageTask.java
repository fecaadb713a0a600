/*
 * On each timer run, sends empty message 0 to the Handler, which moves the work onto the Handler's
 * thread.
 */
package cn.brinelin.msm.javascript;

import android.os.Handler;

import java.util.TimerTask;

final class DelayedMessageTask extends TimerTask {

    final Handler handler;

    DelayedMessageTask(Handler handler) {
        this.handler = handler;
    }

    public void run() {
        handler.sendEmptyMessage(0);
    }
}
