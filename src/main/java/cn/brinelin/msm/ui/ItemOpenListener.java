/*
 * Click listener that toggles its ListItem's check state on tap, ignoring which view was clicked.
 */
package cn.brinelin.msm.ui;

import android.view.View;

class ItemOpenListener implements View.OnClickListener {
    final ListItem owner;

    ItemOpenListener(ListItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        owner.toggleCheck();
    }
}
