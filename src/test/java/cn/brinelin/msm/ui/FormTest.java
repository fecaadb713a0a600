package cn.brinelin.msm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.android.StartLauncher;

/**
 * The form page of stubs/server: every input type sent, remember, the validation rules, multipart
 * and the server's failure.
 */
@RunWith(RobolectricTestRunner.class)
public class FormTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StartLauncher.startServer();
	}

	@AfterClass
	public static void stopServer() {
		StartLauncher.server.destroy();
	}

	static Object js(Activity activity, String code) {
		PageController page = ((PageView) activity).getPage();
		return page.getHost().evaluateString(page, code, "test", 1, null);
	}

	static void click(Activity activity, String id) {
		((BaseViewWidget) ((PageView) activity).getPage().getPageByKey(id)).getContentView().performClick();
	}

	static List<String> shown(Activity activity) {
		List<String> shown = new ArrayList<String>();
		StartLauncher.collect(activity.getWindow().getDecorView(), shown);
		return shown;
	}

	@Test
	public void formSendsEveryInputAndOpensTheResult() throws Exception {
		Activity form = StartLauncher.run("表单");
		js(form, "$('user').value = 'alice'");
		// a select keeps the prompt a script gives it, and stays enabled
		assertEquals("请选择|false", String.valueOf(js(form, "$('city').prompt = '请选择'; $('city').prompt + '|' + $('city').disabled")));
		click(form, "send");
		Activity result = StartLauncher.follow(form);

		assertTrue(form.isFinishing());
		assertEquals("[TextView: 已提交, TextView: 向下拖动刷新, TextView: age=30, TextView: agree=yes, TextView: at=08:30, "
				+ "TextView: city=sh, TextView: day=2024-05-01, TextView: kind=sample, TextView: mail=alice@example.com, "
				+ "TextView: note=备注, TextView: pwd=secret, TextView: q=查询, TextView: size=l, TextView: user=alice]",
				shown(result).toString());

		// opened again, the page remembers the user; a file goes as multipart
		form = Robolectric.buildActivity(PageView.class, form.getIntent()).setup().get();
		assertEquals("alice", js(form, "$('user').value"));
		File file = new File(form.getFilesDir(), "hello.txt");
		Files.write(file.toPath(), "hello".getBytes());
		js(form, "$('doc').value = '" + file + "'");
		click(form, "upload");
		result = StartLauncher.follow(form);
		assertEquals("[TextView: 已提交, TextView: 向下拖动刷新, TextView: doc=hello.txt (5 bytes), TextView: title=附件]",
				shown(result).toString());
	}

	@Test
	public void aPickedAfternoonTimeKeepsItsHour() throws Exception {
		Activity form = StartLauncher.run("表单");
		StartLauncher.find(form.getWindow().getDecorView(), "08:30").performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(14, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("14:05", js(form, "$('at').value"));
	}

	@Test
	public void eachRuleRefusesABadValueWithItsMessage() throws Exception {
		Activity form = StartLauncher.run("表单");
		String[][] cases = {
				{ "", "请输入用户名" },
				{ "$('user').value = 'abcdefghijk'", "用户名太长" },
				{ "$('user').value = 'alice'; $('mail').value = 'alice'", "电子邮件地址格式不正确" },
				{ "$('mail').value = 'alice@example.com'; $('age').value = '3x'", "年龄须为数字" },
				{ "$('age').value = '30'; $('q').value = 'admin'", "不能查询admin" },
				{ "$('q').value = '查询'; $('agree').checked = 'false'", "请先勾选同意" } };
		for (String[] c : cases) {
			js(form, c[0]);
			click(form, "send");
			StartLauncher.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return false;
				}
			});
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
	}

	@Test
	public void serverFailureIsShownAndThePageStays() throws Exception {
		Activity form = StartLauncher.run("表单");
		js(form, "$('user').value = 'alice'; $('plain').action = '../nothing'");
		click(form, "send");
		StartLauncher.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(String.valueOf(shadowOf(dialog).getTitle()), String.valueOf(shadowOf(dialog).getTitle()).startsWith("无法访问 "));
		assertTrue(!form.isFinishing() && shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
	}
}
