/*
 * Callback that receives one CalendarCell as its result.
 */
package cn.brinelin.msm.ui;

public interface OnResultListener {
    void onResult(CalendarCell result);
}
