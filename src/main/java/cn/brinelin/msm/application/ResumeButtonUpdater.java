package cn.brinelin.msm.application;

import cn.brinelin.wanhuzhsh.a00000100.R;

class ResumeButtonUpdater implements Runnable {
  final PauseClickListener holder;

  ResumeButtonUpdater(PauseClickListener holder) {
    this.holder = holder;
  }

  /**
   * Switches the button to its resume state. It touches views, so it must run on the UI thread.
   */
  @Override
  public void run() {
    this.holder.button.setText("继续");
    this.holder.button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.action_type_dtask_cancel, 0, 0);
  }
}
