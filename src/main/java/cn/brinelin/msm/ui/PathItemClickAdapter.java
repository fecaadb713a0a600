/*
 * The click callback for a PathPanel's items. For the clicked position i, it reads getImageUrl
 * from the ImageWidget2 at that index of menuItems. If that string is not empty, it runs it as
 * script in the panel's session and reports any error to the host. The item argument is not used.
 */
package cn.brinelin.msm.ui;

import cn.brinelin.msm.path.ItemClickCallback;
import cn.brinelin.msm.path.PathAnimItem;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.ErrorReporter;

class PathItemClickAdapter implements ItemClickCallback {
    PathItemClickAdapter(PathPanel panel) {
        owner = panel;
    }

    @Override
    public void onItemClick(PathAnimItem item, int i) {
        String s = ((ImageWidget2) owner.menuItems.get(i)).getImageUrl();
        if (StringUtils.isNotEmpty(s)) {
            try {
                owner.sessionData.evaluateString(owner, s, "onclick", 0, null);
            } catch (Exception e) {
                ErrorReporter.report(owner.host, e);
            }
        }
    }

    final PathPanel owner;
}
