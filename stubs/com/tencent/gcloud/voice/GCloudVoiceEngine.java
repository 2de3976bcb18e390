// Stand-in for the voice-chat engine (its server, microphone and speaker are not rebuilt): one
// engine that checks its calls, keeps the team room it is in and queues the room callbacks
// until Poll hands them to the notify on the calling thread.
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GCloudVoiceEngine {

	/** Error codes of the stand-in: nonzero, and never 1 or 6, which the callbacks use. */
	public static final int ERR_PARAM = 0x1001;
	public static final int ERR_NOT_INIT = 0x1002;
	public static final int ERR_NOT_IN_ROOM = 0x1003;
	private static final int JOIN_ROOM_SUCC = 1;
	private static final int QUIT_ROOM_SUCC = 6;

	private static final GCloudVoiceEngine INSTANCE = new GCloudVoiceEngine();
	private final Queue<Runnable> pending = new ConcurrentLinkedQueue<Runnable>();
	private String appId;
	private String appKey;
	private boolean initialised;
	private IGCloudVoiceNotify notify;
	private String room;
	private int lastMemberId;

	public static GCloudVoiceEngine getInstance() {
		return INSTANCE;
	}

	public int init(Context context, Activity activity) {
		return 0;
	}

	public int SetAppInfo(String appId, String appKey, String openId) {
		this.appId = appId;
		this.appKey = appKey;
		return 0;
	}

	public int Init() {
		initialised = appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
		return initialised ? 0 : ERR_PARAM;
	}

	public int SetNotify(IGCloudVoiceNotify notify) {
		this.notify = notify;
		return 0;
	}

	/*
	 * The stand-in has the one real-time mode.
	 */
	public int SetMode(int mode) {
		// Returns 0 whatever mode is passed, while the GCloud Voice engine switches between its
		// real-time and offline message modes.
		return 0;
	}

	public int Poll() {
		Runnable callback;
		while ((callback = pending.poll()) != null) {
			callback.run();
		}
		return 0;
	}

	public int JoinTeamRoom(final String roomName, int msTimeout) {
		if (!initialised) {
			return ERR_NOT_INIT;
		}
		if (roomName == null || roomName.isEmpty()) {
			return ERR_PARAM;
		}
		room = roomName;
		final int memId = ++lastMemberId;
		pending.add(new Runnable() {
			public void run() {
				notify.OnJoinRoom(JOIN_ROOM_SUCC, roomName, memId);
			}
		});
		return 0;
	}

	public int QuitRoom(final String roomName, int msTimeout) {
		if (roomName == null || !roomName.equals(room)) {
			return ERR_NOT_IN_ROOM;
		}
		room = null;
		pending.add(new Runnable() {
			public void run() {
				notify.OnQuitRoom(QUIT_ROOM_SUCC, roomName);
			}
		});
		return 0;
	}

	public int OpenMic() {
		return inRoom();
	}

	public int CloseMic() {
		return inRoom();
	}

	public int OpenSpeaker() {
		return inRoom();
	}

	public int CloseSpeaker() {
		return inRoom();
	}

	private int inRoom() {
		return room != null ? 0 : ERR_NOT_IN_ROOM;
	}

}
