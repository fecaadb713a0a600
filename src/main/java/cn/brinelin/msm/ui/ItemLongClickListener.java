/*
 * On a long press of a grid item, runs the badge's alias as a script when it is not blank and
 * reports any failure. It then stores the position in removeIndex and consumes the event.
 */
package cn.brinelin.msm.ui;

import android.view.View;
import android.widget.AdapterView;

import app.media.ErrorReporter;
import cn.brinelin.msm.ui.text.StringUtils;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final GridWidget owner;

	ItemLongClickListener(GridWidget gridWidget) {
		this.owner = gridWidget;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		BadgeView bdv = (BadgeView) owner.items.get(position);
		if (StringUtils.isNotBlank(bdv.getAlias())) {
			try {
				owner.sessionData.evaluateString(owner, bdv.getAlias(),
						"onlongclick", 0, null);
			} catch (Exception e) {
				ErrorReporter.report(owner.host, e);
			}
		}
		owner.removeIndex = position;
		return true;
	}

}
