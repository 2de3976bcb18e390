/*
 * Drives ChannelHelper against the channel SDK classes under the stubs folder. Robolectric's
 * shadows find the dialogs those classes open, press their buttons and read the log lines they
 * write. Each test first starts MainActivity, so GameHelper holds an activity for ChannelHelper to
 * hand on. Results reach record as "code:msg" strings collected in got.
 */
package com.melrirex.PKGame.game;

import static com.melrirex.PKGame.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.melrirex.PKGame.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Each test ends the logins it starts, so none is left pending for the next. */
@RunWith(RobolectricTestRunner.class)
public class ChannelHelperTest {

	private final ChannelHelper channel = ChannelHelper.getInstance();
	/**
	 * JUnit builds a new test object for each test, so got starts empty every time, while the
	 * ChannelHelper singleton carries over between tests.
	 */
	private final List<String> got = new ArrayList<>();
	private final MyCallBack record = (code, msg) -> got.add(code + ":" + msg);
	private MainActivity activity;

	@Before
	public void setUp() {
		activity = start();
	}

	/** Types the account into the open login screen and presses a button. */
	private static void answerLogin(String account, int button) {
		// getLatestAlertDialog gives the most recently shown dialog, so the caller must have just
		// opened the login screen.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(account);
		dialog.getButton(button).performClick();
		// The dialog delivers the button's listener through a main-looper message, so idling runs
		// it before the caller checks got.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Collects, in logged order, the messages logged under the SFOnlineHelper tag, which is where
	 * setRoleData, setData and pay write.
	 */
	private static List<String> reports() {
		List<String> reports = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SFOnlineHelper")) {
			reports.add(item.msg);
		}
		return reports;
	}

	@Test
	public void loginReportsEncodedUserAndIgnoresCallsWhilePending() {
		channel.channelLogin(record);
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		// A second login while the first screen is still open must not show a new dialog.
		channel.channelLogin(record);
		assertSame(first, ShadowAlertDialog.getLatestAlertDialog());

		// The account is expected back form-encoded as UTF-8: each of the two characters becomes
		// three %XX bytes and the space becomes +. app is the package name, and sdk and sess may
		// hold any value without '&'.
		answerLogin("大熊 01", DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, got.size());
		assertTrue(got.get(0), got.get(0).matches(
				"1:\\?app=com\\.melrirex\\.PKGame&sdk=[^&]+&uin=%E5%A4%A7%E7%86%8A\\+01&sess=[^&]+"));
	}

	@Test
	public void loginFailsOnEmptyAccountOrCancelAndReportsToNewestCallback() {
		channel.channelLogin(record);
		// The empty account fails at once in the login screen's handler; the second login is
		// opened only after that.
		answerLogin("", DialogInterface.BUTTON_POSITIVE);
		List<String> newest = new ArrayList<>();
		channel.channelLogin((code, msg) -> newest.add(code + ":" + msg));
		answerLogin("大熊", DialogInterface.BUTTON_NEGATIVE);

		// Each failure must reach only the callback passed with its own login call, so the newer
		// callback replaces the earlier one.
		assertEquals(List.of("0:No account entered"), got);
		assertEquals(List.of("0:Login cancelled"), newest);
	}

	@Test
	public void logoutReportsToLastLogin() {
		channel.channelLogin(record);
		answerLogin("大熊", DialogInterface.BUTTON_POSITIVE);
		got.clear();
		// After a successful login, logout is expected to report code 2 with a single space as its
		// message, to that login's callback.
		channel.channelLogout();
		assertEquals(List.of("2: "), got);
	}

	@Test
	public void roleInfoReportsRoleThenEventsInOrder() throws Exception {
		// With "0", four lines are expected: the role data, then createrole, levelup and
		// enterServer, each a JSON value whose roleId equals the eight-digit id in the role line.
		channel.channelRoleInfo("0");
		List<String> reports = reports();
		assertEquals(4, reports.size());
		Matcher role = Pattern.compile("roleData roleId=(\\d{8}) .*").matcher(reports.get(0));
		assertTrue(reports.get(0), role.matches());
		String[] keys = {"createrole", "levelup", "enterServer"};
		for (int i = 0; i < keys.length; i++) {
			// A limit of 2 splits only at the first space, so spaces inside the JSON stay in
			// report[1].
			String[] report = reports.get(i + 1).split(" ", 2);
			assertEquals(keys[i], report[0]);
			assertEquals(role.group(1), new JSONObject(report[1]).getString("roleId"));
		}

		// Clearing the log makes the second call's lines countable on their own.
		ShadowLog.clear();
		channel.channelRoleInfo("1");
		reports = reports();
		// With "1", the createrole event is expected to be dropped, leaving the role line, levelup
		// and enterServer.
		assertEquals(3, reports.size());
		assertTrue(reports.get(1).startsWith("levelup ") && reports.get(2).startsWith("enterServer "));
	}

	@Test
	public void payHandsPriceInCentsAndReportsOrderThenUnpaid() {
		// A price of 6 is expected to reach pay as 600, a factor of 100.
		channel.startChannelPay(6, "gems", "60 gems", "sign", record);
		String request = reports().get(0);
		assertTrue(request, request.contains(" price=600 "));
		// The second space-separated field of "pay orderNo=<id> price=..." is "orderNo=<id>";
		// cutting the prefix leaves the id that must arrive first with code 2, before the failure
		// with code 0.
		String orderNo = request.split(" ")[1].substring("orderNo=".length());
		assertEquals(List.of("2:" + orderNo, "0:Unpaid: the stand-in takes no payment"), got);
	}

	@Test
	public void exitCancelKeepsActivityRunning() {
		channel.channelExit();
		// Cancel sends onSDKExit(false), and the test expects the activity to keep running after
		// it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
	}

}
