package cn.brinelin.msm.android;

import android.view.View;

class StatusUpdateRunnable implements Runnable {

    final SearchThread holder;

    final String text;

    StatusUpdateRunnable(SearchThread searchThread, String value) {
        this.holder = searchThread;
        this.text = value;
    }

    @Override
    public void run() {
        holder.activity.listLayout.setVisibility(View.VISIBLE);
        holder.activity.emptyText.setText(text);
    }

}
