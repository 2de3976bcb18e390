/*
 * Robolectric test of app start-up that also provides the start and poll helpers, which the other
 * test classes import statically. start takes MainActivity through its create, start and resume
 * steps. poll waits in real time and then drains the main looper. The one test checks that the
 * activity was stored and the package name. It then enters a team room and quits it, so the shared
 * voice engine ends outside any room.
 */
package com.melrirex.PKGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melrirex.PKGame.game.GVoiceHelper;
import com.melrirex.PKGame.game.GameHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Launches the app as Android does: create, start, resume. */
	public static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Lets the 500 ms poll timer post to the main looper, then runs what it posted. */
	public static void poll() throws InterruptedException {
		// Sleeping past the 500 ms period gives the timer time to post at least one tick before
		// idle runs the looper.
		Thread.sleep(600);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startHoldsActivityAndPollsVoiceEngine() throws Exception {
		MainActivity activity = start();
		assertSame(activity, GameHelper.getInstance().mActivity);
		assertEquals("com.melrirex.PKGame", activity.getPackageName());

		List<String> got = new ArrayList<>();
		// After one poll, exactly one report is expected: the join result, code 1, with the room
		// name as message.
		GVoiceHelper.getInstance().enterTeamroom("start", (code, msg) -> got.add(code + ":" + msg));
		poll();
		assertEquals(List.of("1:start"), got);
		// Leaving the room matters because the engine is a singleton; the quit report is not
		// checked.
		GVoiceHelper.getInstance().quitRoom("start", (code, msg) -> got.add(code + ":" + msg));
		poll();
	}

}
