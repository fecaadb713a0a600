package cn.brinelin.msm.application;

import cn.brinelin.wanhuzhsh.a00000100.R;

class PauseButtonUpdater implements Runnable {
  final PauseClickListener holder;

  PauseButtonUpdater(PauseClickListener holder) {
    this.holder = holder;
  }

  /**
   * Switches the button back to its pause state. It touches views, so it must run on the UI
   * thread.
   */
  @Override
  public void run() {
    this.holder.button.setText("暂停");
    this.holder.button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.action_type_app_download, 0, 0);
  }
}
