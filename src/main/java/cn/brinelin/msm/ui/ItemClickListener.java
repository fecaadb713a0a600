/*
 * Forwards a grid item click by calling performClick on the BadgeView at the same position in the
 * grid widget's items list.
 */
package cn.brinelin.msm.ui;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final GridWidget owner;

	ItemClickListener(GridWidget gridWidget) {
		this.owner = gridWidget;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BadgeView bdv = (BadgeView) owner.items.get(position);
		bdv.performClick();
	}

}
