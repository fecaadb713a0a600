/*
 * Invokes a CallbackHandler's callback with no arguments, using that handler's Rhino Context, page
 * and context; exceptions go to ErrorReporter with the page.
 */
package cn.brinelin.msm.javascript;

import app.media.ErrorReporter;

class CallbackRunnable implements Runnable {

    final CallbackHandler owner;

    CallbackRunnable(CallbackHandler owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            owner.callback.call(
                    owner.scope,
                    owner.page,
                    owner.context,
                    new Object[0]
            );
        } catch (Exception e) {
            ErrorReporter.report(owner.page, e);
        }
    }
}
