package app.ui.widget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.brinelin.msm.javascript.JsPage;
import cn.brinelin.msm.ui.PageController;

@RunWith(RobolectricTestRunner.class)
public class PageLoaderTest {

    private static final String PAGE = "<imag><page>"
            + "<header><label>Top</label></header>"
            + "<contents><content current=\"true\">"
            + "<label id=\"msg\">Waiting</label>"
            + "<button>Press</button>"
            + "<input type=\"text\" name=\"user\" value=\"bob\"/>"
            + "<list><item><label>Row one</label></item></list>"
            + "<grid cols=\"2\"><item><label>Cell</label></item></grid>"
            + "</content></contents>"
            + "<footer><button>Bottom</button></footer>"
            + "</page><script>$('msg').text = 'Hello from script';</script></imag>";

    @Test
    public void buildsViewsAndRunsScript() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context cx = Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            PageController page = new JsPage(activity, cx);
            new PageLoader().loadPage(page, PAGE);
            activity.setContentView(page.getPageState().getView());
            ShadowLooper.idleMainLooper();
            List<String> texts = new ArrayList<String>();
            collect(page.getPageState().getView(), texts);
            for (String text : new String[] { "Top", "Press", "bob", "Row one", "Cell", "Bottom",
                    "Hello from script" }) {
                assertTrue(text + " in " + texts, texts.contains(text));
            }
        } finally {
            Context.exit();
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
