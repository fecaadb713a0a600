/*
 * Click listener that forwards a tap to its ListItem's onSelect, ignoring which view was clicked.
 */
package cn.brinelin.msm.ui;

import android.view.View;

class ItemEditListener implements View.OnClickListener {
    final ListItem owner;

    ItemEditListener(ListItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        owner.onSelect();
    }
}
