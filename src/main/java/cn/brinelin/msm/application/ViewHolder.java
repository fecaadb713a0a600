package cn.brinelin.msm.application;

import android.widget.Button;
import android.widget.TextView;

/**
  * 对ListView里的每一个Item所含有的组件的一个封装
  */
final class ViewHolder {
    public TextView title;

    public Button cancelButton;

    public Button pauseButton;

    public TextView message;
    final UploadListAdapter outer;

    ViewHolder( UploadListAdapter adapter) {
      this.outer = adapter;
    }
  }
