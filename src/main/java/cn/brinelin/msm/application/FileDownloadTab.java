/*
 * A tab host with three tabs backed by FileBrowser, DownloadBrowser and UploadBrowser. The
 * download and upload tab titles show counts read from MSMApplication when the tabs are built. On
 * every resume it registers one DownloadObserver with the application's task manager and download
 * manager, and it unregisters that observer from both in onDestroy. It also keeps itself in
 * ActivityStack from onCreate until onDestroy.
 */
package cn.brinelin.msm.application;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TabHost;
import android.widget.TextView;

import cn.brinelin.wanhuzhsh.a00000100.R;

import app.media.ActivityStack;

import java.util.List;

public class FileDownloadTab extends TabActivity {
    private void setupTabs() {
        TabHost tabHost = getTabHost(); // The activity TabHost

        // Attachment tab.
        Intent filesIntent = getIntent();
        filesIntent.setClass(this, FileBrowser.class);
        tabHost.addTab(tabHost.newTabSpec("\u9644\u4ef6").setIndicator("\u9644\u4ef6", getResources().getDrawable(R.drawable.ic_tab_attachment)).setContent(filesIntent));

        // Download Tab
        Intent dowloadsIntent = new Intent();
        dowloadsIntent.setClass(this, DownloadBrowser.class);
        MSMApplication app = ((MSMApplication) getApplication());
        List downloadPaths = app.getPendingUrls();
        // The download title counts pending URLs; for example, three pending URLs put 3 in the
        // parentheses.
        int size = downloadPaths.size();
        String tabTitle = "\u4e0b\u8f7d(" + size + ")";
        tabHost.addTab(tabHost.newTabSpec("\u4e0b\u8f7d").setIndicator(tabTitle, getResources().getDrawable(R.drawable.ic_tab_download)).setContent(dowloadsIntent));

        // Upload Tab
        Intent uploadsIntent = new Intent();
        uploadsIntent.setClass(this, UploadBrowser.class);
        app = ((MSMApplication) getApplication());
        // The upload tab's count comes from the download manager's task list, not from the pending
        // URLs.
        size = app.getDownloadManager().getTasks().size();
        tabTitle = "\u4e0a\u4f20(" + size + ")";
        tabHost.addTab(tabHost.newTabSpec("\u4e0a\u4f20").setIndicator(tabTitle, getResources().getDrawable(R.drawable.ic_tab_upload)).setContent(uploadsIntent));
    }

    TextView statusView;
    
    Handler handler;

    // Hears both managers; added on each resume (an Observable keeps it once), removed at destroy.
    final DownloadObserver observer = new DownloadObserver(this);
    
    public FileDownloadTab() {
 // The handler is built with this activity at construction time, before onCreate runs.
 handler = new FileDownloadHandler(
         this);
    }
    
    

    /**
     * 注册Observer ，监听下载情况
     * 
     */
    private void registerDownloadObserver() {
        ((MSMApplication) this.getApplication()).getTaskManager().addObserver(observer);
    }

    /**
     * Adds the same observer to the download manager as a listener, in addition to its role as an
     * Observer of the task manager.
     */
    private void registerUploadListener() {
        ((MSMApplication) this.getApplication()).getDownloadManager().addListener(observer);
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setTitle("\u9644\u4ef6\u7ba1\u7406");

        ActivityStack.addActivity(this);

        setupTabs();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);
        ((MSMApplication) getApplication()).getTaskManager().deleteObserver(observer);
        ((MSMApplication) getApplication()).getDownloadManager().removeListener(observer);

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerDownloadObserver();
        registerUploadListener();
    }
}
