/*
 * Callback given the calendar cell that was long-pressed.
 */
package cn.brinelin.msm.ui;

public interface DateLongClickHandler {
	public void handle(CalendarCell cell);
}
