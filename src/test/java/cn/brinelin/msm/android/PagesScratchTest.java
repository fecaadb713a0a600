package cn.brinelin.msm.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import cn.brinelin.msm.ui.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabActivityShadow.class, RealTabHostShadow.class, RealTabHostShadow.Spec.class})
public class PagesScratchTest {
	Activity a;
	PageController p;
	List<Activity> stack = new ArrayList<>();
	List<Intent> intents = new ArrayList<>();

	@Test
	public void dump() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		StartLauncher.startServer();
		try {
			a = StartLauncher.run(System.getProperty("kw", "脚本"));
			stack.add(a);
			p = page(a);
			System.out.println("DUMP shown " + shown(a));
			for (String js : System.getProperty("js", "1").split(";;")) {
				try {
					step(js);
				} catch (Throwable t) { System.out.println("DUMP step " + js + " !! " + t); t.printStackTrace(System.out); }
				StartLauncher.waitFor(() -> false);
				System.out.println("DUMP shown " + shown(a) + (a.isFinishing() ? " FINISHING" : ""));
			}
		} finally {
			StartLauncher.server.destroy();
		}
	}

	static PageController page(Activity a) {
		return a instanceof PageView ? ((PageView) a).getPage() : a instanceof TabView ? ((TabView) a).getPage() : null;
	}

	void step(String js) throws Exception {
		if (js.startsWith("CLICK:")) {
			BaseWidget w = p.getPageByKey(js.substring(6));
			View v = w instanceof BaseViewWidget ? ((BaseViewWidget) w).getContentView() : w.getView();
			System.out.println("DUMP click " + w + " view " + v + " -> " + v.performClick());
		} else if (js.startsWith("ROW:")) {
			View v = ((ViewGroup) p.getPageByKey(js.substring(4)).getView()).getChildAt(0);
			System.out.println("DUMP row " + v.performClick());
		} else if (js.startsWith("GRID:")) {
			android.widget.GridView g = (android.widget.GridView) p.getPageByKey(js.substring(5)).getView();
			System.out.println("DUMP grid " + g.performItemClick(g.getAdapter().getView(0, null, g), 0, 0));
		} else if (js.startsWith("POP:")) {
			View v = p.getPageByKey("caption").getView();
			while (!v.hasOnClickListeners()) v = (View) v.getParent();
			v.performClick();
			android.widget.ListView lv = p.getToolbar().getListView();
			System.out.println("DUMP pop " + lv.getAdapter().getCount() + " " + lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0));
		} else if (js.startsWith("PATH:")) {
			ViewGroup m = (ViewGroup) p.getRootView();
			for (int i = 0; i < m.getChildCount(); i++) System.out.println("DUMP pathchild " + m.getChildAt(i) + " tag " + m.getChildAt(i).getTag() + " click " + m.getChildAt(i).hasOnClickListeners());
			m.getChildAt(m.getChildCount() - 1).performClick();
			StartLauncher.waitFor(() -> false);
			m.getChildAt(Integer.parseInt(js.substring(5))).performClick();
		} else if (js.equals("NEXT")) {
			Intent next = StartLauncher.nextStartedActivity();
			System.out.println("DUMP next " + next + " extras " + (next == null ? null : next.getExtras().keySet()));
			if (next != null) {
				intents.add(next);
				a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
				stack.add(a);
				p = page(a);
			}
		} else if (js.equals("RESULT")) {
			Activity child = stack.remove(stack.size() - 1);
			Activity parent = stack.get(stack.size() - 1);
			System.out.println("DUMP result " + shadowOf(child).getResultCode() + " " + shadowOf(child).getResultIntent() + " finishing=" + child.isFinishing());
			shadowOf(parent).receiveResult(intents.remove(intents.size() - 1), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
			a = parent;
			p = page(a);
		} else if (js.startsWith("MENU:")) {
			System.out.println("DUMP menu " + shadowOf(a).clickMenuItem(Integer.parseInt(js.substring(5))));
		} else if (js.equals("BACK")) {
			a.onBackPressed();
		} else if (js.startsWith("BG:")) {
			final String code = js.substring(3);
			final Object[] res = new Object[1];
			Thread t = new Thread(() -> {
				android.os.Looper.prepare();
				org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
				cx.setOptimizationLevel(-1);
				try { res[0] = cx.evaluateString(p, code, "bg", 1, null); } catch (Throwable e) { res[0] = e; }
				org.mozilla.javascript.Context.exit();
			});
			t.start();
			for (int i = 0; i < 100 && t.isAlive(); i++) {
				Thread.sleep(100);
				android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
				if (d != null && d.isShowing()) {
					System.out.println("DUMP dialog " + shadowOf(d).getTitle() + " / " + shadowOf(d).getMessage());
					d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
				}
			}
			t.join(1000);
			System.out.println("DUMP bg " + code + " => " + res[0] + " alive=" + t.isAlive());
		} else {
			Object r = p.getHost().evaluateString(p, js, "t", 1, null);
			System.out.println("DUMP js " + js + " => " + r);
		}
	}

	static void dump(View v, String ind) {
		System.out.println("DUMP" + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}
	static String shown(Activity a) { List<String> l = new ArrayList<>(); StartLauncher.collect(a.getWindow().getDecorView(), l); return a.getClass().getSimpleName() + l.toString(); }
}
