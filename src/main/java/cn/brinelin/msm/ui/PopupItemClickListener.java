/*
 * Handles a tap on a popup menu row. The row position indexes the owner's items list, the popup is
 * dismissed, and the item's onclick script runs in the owner's scope, with any failure reported to
 * the host.
 */
package cn.brinelin.msm.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.brinelin.msm.ui.text.StringUtils;
import app.media.ErrorReporter;

class PopupItemClickListener implements 
                              android.widget.AdapterView.OnItemClickListener {
    PopupItemClickListener(PopupMenuElement owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        PageBodyParser item = (PageBodyParser) owner.items.get(position);
        String callback = item.getOnClick();
        // The menu is dismissed before the script runs, so it closes even when the script fails.
        owner.popupWindow.dismiss();
        if (StringUtils.isNotEmpty(callback)) {
            try {
                owner.sessionData.evaluateString(owner, callback, "onClick",
                                        0, null);
            } catch (Exception e) {
                ErrorReporter.report(owner.host, e);
            }
        }
    }

    final PopupMenuElement owner;
}
