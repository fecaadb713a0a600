package cn.brinelin.msm.ui;

import android.view.View;

import cn.brinelin.msm.ui.text.StringUtils;
import app.media.ErrorReporter;

class ClickHandler implements View.OnClickListener {

    final ButtonWidget buttonWidget;

    /** 脚本 */
    final String script;

    /**
     * @param buttonWidget
     */
    ClickHandler(ButtonWidget buttonWidget, String script) {
        this.buttonWidget = buttonWidget;
        this.script = script;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {

        // A failing script is reported. The form below is still submitted.
        if (StringUtils.hasText(script)) {
            try {
                this.buttonWidget.sessionData.evaluateString(this.buttonWidget, this.script, "onclick", 0, null);
            } catch (Exception e) {
                ErrorReporter.report(this.buttonWidget.host, e);
            }
        }
        // The form is submitted after every click, even when there is no script or the script fails.
        if (this.buttonWidget.formRegistry != null) {
            this.buttonWidget.formRegistry.submit();
        }

    }

}
