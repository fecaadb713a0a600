package restmp;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Window;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import cn.brinelin.wanhuzhsh.a00000100.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResScratch2Test {
    public static class A extends Activity {
        static int theme;
        @Override protected void onCreate(Bundle b) {
            if (theme != 0) setTheme(theme);
            super.onCreate(b);
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            setContentView(new android.widget.FrameLayout(this));
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        }
    }
    public static class P extends android.preference.PreferenceActivity {
        @Override protected void onCreate(Bundle b) {
            super.onCreate(b);
            addPreferencesFromResource(R.xml.setting);
            getPreferenceScreen().findPreference("set_path").setSummary("x");
            android.preference.CheckBoxPreference c = (android.preference.CheckBoxPreference) getPreferenceScreen().findPreference("push_toggle");
            System.out.println("PUSH " + c.isChecked());
        }
    }
    @Test public void classic() { A.theme = android.R.style.Theme; Robolectric.buildActivity(A.class).setup(); }
    @Test public void deflt() { A.theme = 0; try { Robolectric.buildActivity(A.class).setup(); System.out.println("DEFAULT OK"); } catch (Throwable t) { System.out.println("DEFAULT FAILS " + t); } }
    @Test public void prefs() { Robolectric.buildActivity(P.class).setup(); }
}
