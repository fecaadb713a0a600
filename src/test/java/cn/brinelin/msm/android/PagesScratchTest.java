package cn.brinelin.msm.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import cn.brinelin.msm.ui.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabActivityShadow.class, RealTabHostShadow.class, RealTabHostShadow.Spec.class})
public class PagesScratchTest {
	@Test
	public void dump() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		StartLauncher.startServer();
		try {
			Activity a = StartLauncher.run(System.getProperty("kw", "脚本"));
			PageController p = ((PageView) a).getPage();
			for (String js : System.getProperty("js", "String($C('<label id=\"x\">a</label>'))").split(";;")) {
				if (js.startsWith("POST:")) {
					js = js.substring(5);
					new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
						android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
						System.out.println("DUMP posted runs, dialog " + d);
						if (d != null) d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
					});
				}
				try {
					Object r = p.getHost().evaluateString(p, js, "t", 1, null);
					System.out.println("DUMP js " + js + " => " + r);
				} catch (Throwable t) { System.out.println("DUMP js " + js + " !! " + t); }
				StartLauncher.waitFor(() -> false);
			}
			System.out.println("DUMP shown " + shown(a));
		} finally {
			StartLauncher.server.destroy();
		}
	}
	static void dump(View v, String ind) {
		System.out.println("DUMP" + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}
	static String shown(Activity a) { List<String> l = new ArrayList<>(); StartLauncher.collect(a.getWindow().getDecorView(), l); return l.toString(); }
}
