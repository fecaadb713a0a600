/*
 * A Runnable that resolves url against the host page's URL, downloads the result and logs both the
 * address and the text. It then passes the text and mode to the tab view's loadXmlAsync.
 */
package cn.brinelin.msm.ui;

import android.os.Handler;

import cn.brinelin.msm.ui.download.DownloadException;
import app.media.LogUtil;
import app.media.ErrorReporter;
import app.media.UrlResolver;

class PageLoadTask implements Runnable {
    final TabView2 owner;
    final String url;
    final int mode;
    final Handler handler;

    PageLoadTask(TabView2 tabView, String s, int i, Handler handler) {
        owner = tabView;
        url = s;
        mode = i;
        this.handler = handler;
    }

    public void run() {
        String s = UrlResolver.resolve(owner.host.getUrl(), url);
        try {
            String s1 = UrlResolver.get(owner.context, s);
            LogUtil.logInfo("[URL]", s);
            LogUtil.logInfo(this, s1);
            owner.loadXmlAsync(s1, mode);
        }catch (DownloadException exception) {
            exception.printStackTrace();
            ErrorReporter.report(owner.context, s, exception);
        }catch (Exception e1) {
            e1.printStackTrace();
            ErrorReporter.report(owner.host, e1);
        }finally{
            handler.sendEmptyMessage(0);
            owner.loaded = true;
        }
    }
}
