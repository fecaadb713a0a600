package cn.brinelin.msm.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import org.mozilla.javascript.Context;

import app.media.ActivityStack;
import app.media.ViewHelper;
import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.javascript.JsPage;
import cn.brinelin.msm.javascript.JsWeb;
import cn.brinelin.msm.ui.HtmlPageView;
import cn.brinelin.msm.ui.PageController;

/**
 * Activity that displays an HTML page (extras url and xml, as PageView takes them): the page's
 * text is shown in a web widget of an otherwise empty page.
 */
public class HtmlView extends Activity {
	PageController page;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityStack.addActivity(this);

		Context action = Context.enter();
		action.setOptimizationLevel(-1);
		page = new JsPage(this, action);
		PageController.setInstance(page);
		((MSMApplication) getApplication()).setMainView(page);
		page.setUrl(getIntent().getStringExtra("url"));
		page.setXml(getIntent().getStringExtra("xml"));
		action.initStandardObjects(page, false);

		HtmlPageView web = (HtmlPageView) ViewHelper.createComponent(page, "Web", JsWeb.class);
		web.setHtml(getIntent().getStringExtra("xml"));
		setContentView(web.getView());
	}

	@Override
	public void onDestroy() {
		ActivityStack.removeActivity(this);
		Context.exit();
		super.onDestroy();
	}
}
