package cn.brinelin.msm.android;

import android.content.Context;
import android.view.View;

import cn.brinelin.msm.application.ResourceLoadTask;

class MainDownloadTask extends ResourceLoadTask {

    final Main owner;

    MainDownloadTask(Main main, Context context, String address) {
        super(context, address);
        this.owner = main;
    }

    @Override
    protected void showResult(Boolean result) {
        owner.progressBar.setVisibility(View.GONE);
        owner.statusText.setVisibility(View.GONE);
        super.showResult(result);
        if (result.booleanValue()) {
            owner.finish();
        }
    }

    protected void updateProgress(Integer... progress) {
        if (!owner.checkPending) {
            owner.progressBar.setVisibility(View.VISIBLE);
            owner.statusText.setVisibility(View.VISIBLE);
            owner.checkPending = true;
        }
        owner.progressBar.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Boolean) result);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        updateProgress((Integer) values[0]);
    }

}
