/*
 * Exercises GVoiceHelper on top of the GCloudVoiceEngine in the stubs folder. Errors that the
 * engine returns at once must reach the callback immediately, with a null message. Successful
 * joins and quits must arrive only after poll, because the engine queues them until Poll. Mic and
 * speaker calls must give 1 inside a room and 0 outside.
 */
package com.melrirex.PKGame.game;

import static com.melrirex.PKGame.MainActivityTest.poll;
import static com.melrirex.PKGame.MainActivityTest.start;
import static org.junit.Assert.assertEquals;

import com.tencent.gcloud.voice.GCloudVoiceEngine;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test leaves the engine outside any room, as it found it. */
@RunWith(RobolectricTestRunner.class)
public class GVoiceHelperTest {

	private final GVoiceHelper voice = GVoiceHelper.getInstance();
	private final List<String> got = new ArrayList<>();
	private final MyCallBack record = (code, msg) -> got.add(code + ":" + msg);

	@Before
	public void setUp() {
		start();
	}

	@Test
	public void enterTeamroomReportsAfterPollAndBadNameAtOnce() throws Exception {
		// An empty name fails the engine's parameter check, so ERR_PARAM comes back synchronously.
		voice.enterTeamroom("", record);
		assertEquals(List.of(GCloudVoiceEngine.ERR_PARAM + ":null"), got);

		got.clear();
		voice.enterTeamroom("team", record);
		// Nothing has arrived yet, because the join callback sits in the engine's queue until Poll
		// runs.
		assertEquals(List.of(), got);
		poll();
		assertEquals(List.of("1:team"), got);
		voice.quitRoom("team", record);
		poll();
	}

	@Test
	public void quitRoomReportsAfterPollAndUnknownRoomAtOnce() throws Exception {
		voice.enterTeamroom("team", record);
		poll();
		got.clear();

		// Naming a room other than the current one returns ERR_NOT_IN_ROOM before the room is
		// cleared, so the engine stays in "team".
		voice.quitRoom("other", record);
		assertEquals(List.of(GCloudVoiceEngine.ERR_NOT_IN_ROOM + ":null"), got);

		got.clear();
		voice.quitRoom("team", record);
		assertEquals(List.of(), got);
		poll();
		assertEquals(List.of("1:team"), got);
	}

	@Test
	public void micWorksOnlyInRoom() throws Exception {
		assertEquals(List.of(0, 0), List.of(voice.openMic(), voice.closeMic()));
		voice.enterTeamroom("team", record);
		// The mic already counts as in a room before any poll, because the engine records the room
		// when it accepts the join, not when the callback is delivered.
		assertEquals(List.of(1, 1), List.of(voice.openMic(), voice.closeMic()));
		// The following poll delivers the queued join and the quit together, so the queue is empty
		// for the next test.
		voice.quitRoom("team", record);
		poll();
	}

	@Test
	public void speakerWorksOnlyInRoom() throws Exception {
		assertEquals(List.of(0, 0), List.of(voice.openSpeaker(), voice.closeSpeaker()));
		voice.enterTeamroom("team", record);
		assertEquals(List.of(1, 1), List.of(voice.openSpeaker(), voice.closeSpeaker()));
		voice.quitRoom("team", record);
		poll();
	}

}
