/*
 * Contract for objects that supply one Android view for display.
 */
package cn.brinelin.msm.ui;

import android.view.View;

public interface ViewProvider {
    public View getView();
}
