/*
 * A Runnable that reloads a TabView2. It clears the current items, parses the XML at url, and
 * passes the result to the owner and to a TabsTagBuilder. It then hides the tab view at index and
 * shows the owner's view.
 */
package cn.brinelin.msm.ui;

import android.util.Log;
import android.view.View;

import org.dom4j.Document;
import app.ui.widget.TabsTagBuilder;
import app.media.ErrorReporter;
import app.media.XmlParser;

class ContentUpdateTask implements Runnable {
    final TabView2 owner;
    final String url;
    final int index;

    ContentUpdateTask(TabView2 tabView, String s, int i) {
        owner = tabView;
        url = s;
        index = i;
    }

    public void run() {
    	try{
    		long start = System.currentTimeMillis();
    		owner.clearItems();
    		long time1=System.currentTimeMillis();
    		Log.i("updateContent", "time1:"+(time1-start));
    		Document document = null;
			try {
				document = XmlParser.parseXml(url);
			} catch (Exception e) {
				 ErrorReporter.report(owner.host, e, url);
			}
    		TabView2.access$600(owner, owner.host, document);
    		TabsTagBuilder builder=new TabsTagBuilder();
    		builder.includePage(owner.host, owner, url);
    		long time=System.currentTimeMillis();
    		Log.i("updateContent", "time2:"+(time-time1));
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	owner.adapter.getTabView(index).setVisibility(View.INVISIBLE);
		owner.getView().setVisibility(View.VISIBLE);
    }
}
