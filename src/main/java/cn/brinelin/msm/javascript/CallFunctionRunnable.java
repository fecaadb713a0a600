/*
 * Runs a ScriptTimerTask's script callback with no arguments, reporting any exception against the
 * task's page.
 */
package cn.brinelin.msm.javascript;

import app.media.ErrorReporter;

class CallFunctionRunnable implements Runnable {

    final ScriptTimerTask task;

    CallFunctionRunnable(ScriptTimerTask task) {
        this.task = task;
    }

    public void run() {
        try {
            // In Rhino's argument order the page is the call scope and context is this.
            task.callback.call(
                    task.scope,
                    task.page,
                    task.context,
                    new Object[0]
            );
        } catch (Exception e) {
            ErrorReporter.report(task.page, e);
        }

    }
}
