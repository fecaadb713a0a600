package restmp;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.*;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import cn.brinelin.wanhuzhsh.a00000100.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResScratchTest {
    @Test
    public void all() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        c.setTheme(android.R.style.Theme_DeviceDefault);
        LayoutInflater inf = LayoutInflater.from(c);
        StringBuilder bad = new StringBuilder();
        for (Field f : R.layout.class.getFields()) {
            try { View v = inf.inflate(f.getInt(null), null); System.out.println("layout " + f.getName() + " -> " + v.getClass().getSimpleName()); }
            catch (Throwable t) { bad.append("layout " + f.getName() + ": " + t + "\n"); }
        }
        for (Field f : R.anim.class.getFields()) {
            try { AnimationUtils.loadAnimation(c, f.getInt(null)); } catch (Throwable t) { bad.append("anim " + f.getName() + ": " + t + "\n"); }
        }
        for (Field f : R.drawable.class.getFields()) {
            try { android.graphics.drawable.Drawable d = c.getResources().getDrawable(f.getInt(null), c.getTheme()); System.out.println("drawable " + f.getName() + " " + d.getClass().getSimpleName() + " " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight()); }
            catch (Throwable t) { bad.append("drawable " + f.getName() + ": " + t + "\n"); }
        }
        c.getResources().getColorStateList(R.color.radioitem);
        c.getResources().getColor(R.color.transparent);
        System.out.println(c.getString(R.string.def_presence_error));
        new android.app.Dialog(c, R.style.ProgressDialog_Theme);
        c.getResources().getXml(R.xml.setting).close();
        View s = inf.inflate(R.layout.search, null);
        LinearLayout ll = (LinearLayout) s.findViewById(R.id.layout);
        EditText e = (EditText) ll.findViewById(R.id.search_src_text);
        Button b = (Button) s.findViewById(R.id.backbtn); ProgressBar p = (ProgressBar) s.findViewById(R.id.progress);
        ImageButton ib = (ImageButton) s.findViewById(R.id.search_go_btn); LinearLayout l2 = (LinearLayout) s.findViewById(R.id.llayout);
        TextView tv = (TextView) s.findViewById(R.id.textview); RelativeLayout rl = (RelativeLayout) s.findViewById(R.id.rlayout);
        View t = inf.inflate(R.layout.tabs, null);
        TabHost th = (TabHost) t.findViewById(android.R.id.tabhost); assertNotNull(th);
        assertNotNull(t.findViewById(android.R.id.tabs)); assertNotNull(t.findViewById(android.R.id.tabcontent));
        RelativeLayout a1 = (RelativeLayout) t.findViewById(R.id.tabRl); RelativeLayout a2 = (RelativeLayout) t.findViewById(R.id.tabWidgetRl);
        assertNotNull(t.findViewById(R.id.tabtop)); assertNotNull(t.findViewById(R.id.tabbottom));
        View ms = inf.inflate(R.layout.myscrollview, null);
        assertTrue(ms.findViewById(R.id.horizonMenu) instanceof cn.brinelin.msm.ui.ScrollViewCustom);
        View h = inf.inflate(R.layout.caendar_header, null); assertEquals(R.id.lcalendar, h.getId());
        View acc = View.inflate(c, cn.brinelin.wanhuzhsh.app.R.layout.list_item_accessory, null);
        assertTrue(acc.findViewById(cn.brinelin.wanhuzhsh.app.R.id.list_item_checkmark) instanceof CheckBox);
        assertTrue(acc.findViewById(cn.brinelin.wanhuzhsh.app.R.id.list_item_radiomark) instanceof RadioButton);
        assertEquals("", bad.toString());
    }
}
