/*
 * Click listener that calls its ListItem's toggleCheck on tap, ignoring which view was clicked.
 */
package cn.brinelin.msm.ui;

import android.view.View;

class ItemRemoveListener implements View.OnClickListener {
    final ListItem owner;

    ItemRemoveListener(ListItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        owner.toggleCheck();
    }
}
