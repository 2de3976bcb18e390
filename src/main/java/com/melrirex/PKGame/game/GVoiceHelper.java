/*
 * Drives the GCloudVoice engine as a singleton. init configures the engine, registers this object
 * for its notifications and starts a 500 ms timer whose ticks are posted through a Handler to call
 * Poll. enterTeamroom and quitRoom store their callback before sending the request. A nonzero
 * immediate return goes straight to that callback; otherwise OnJoinRoom or OnQuitRoom later maps
 * the engine code to 1 or 0. The mic and speaker methods invert the engine's 0-for-success return,
 * giving 1 on success. mVoiceEngine is assigned only in init, so init must run before any other
 * method.
 */
package com.melrirex.PKGame.game;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.tencent.gcloud.voice.IGCloudVoiceNotify;

import java.util.Timer;
import java.util.TimerTask;

public class GVoiceHelper implements IGCloudVoiceNotify {

	private GCloudVoiceEngine mVoiceEngine;
	private static final int MSG_POLL = 1;
	/**
	 * Passed as the timeout argument to JoinTeamRoom and QuitRoom; because the field is public and
	 * mutable, a change affects every later call.
	 */
	public static int msTimeOut = 10000;
	/**
	 * Holds the most recent quitRoom caller; a new call replaces it before the earlier
	 * notification arrives.
	 */
	private MyCallBack quitCallback = null;
	/**
	 * Holds the most recent enterTeamroom caller, which OnJoinRoom reports to.
	 */
	private MyCallBack joinCallback = null;
	
	private static class GVoiceHelperHolder {
		static final GVoiceHelper INSTANCE = new GVoiceHelper();
	}
	
	public static GVoiceHelper getInstance() {
		return GVoiceHelperHolder.INSTANCE;
	}
	
	/*
	 * （1）轮询
	 */
	public static void poll() {
		// The no-argument Handler constructor binds to the calling thread's Looper, so Poll runs
		// on the thread that called init. It throws if that thread has no Looper.
		Handler handler = new PollHandler();
		TimerTask timertask = new TimerTask() {
			public void run() {
				Message msg = handler.obtainMessage();
				msg.what = MSG_POLL;
				handler.sendMessage(msg);
			}
		};
		// The daemon timer first fires after 500 ms and then every 500 ms. Each call starts
		// another timer, so calling init twice doubles the polling.
		new Timer(true).schedule(timertask, 500, 500);
	}

	static class PollHandler extends Handler {
		public void handleMessage(Message msg) {
			if (msg.what == MSG_POLL) {
				GVoiceHelper.getInstance().mVoiceEngine.Poll();
			}
		}
	}
	
	/*
	 * （2）初始化腾讯语音SDK
	 */
	public void init(Activity activity) {
		mVoiceEngine = GCloudVoiceEngine.getInstance();
		mVoiceEngine.init(
				activity.getApplicationContext(),
				activity);
		// 参数1为从腾讯官方申请的AppId
		// 参数2为从腾讯官方申请的AppKey
		// 参数3为你的Openid
		mVoiceEngine.SetAppInfo(
				CONFIG_INFO.GVoice_AppId,
				CONFIG_INFO.GVoice_AppKey,
				Long.toString(System.currentTimeMillis()));
		mVoiceEngine.Init();
		mVoiceEngine.SetNotify(this);
		mVoiceEngine.SetMode(0);
		poll();
	}
	
	/*
	 * （3）进入队伍房间
	 */
	public void enterTeamroom(String roomName, MyCallBack callback) {
		joinCallback = callback;
		// A nonzero ret is passed to the callback unchanged, with null data, rather than being
		// mapped to 0.
		int ret = mVoiceEngine.JoinTeamRoom(roomName, msTimeOut);
        if (ret != 0) {  
        	callback.run(ret, null);
        }
	}
	
	/*
	 * （4）退出队伍房间
	 */
	public void quitRoom(String roomName, MyCallBack callback) {
		quitCallback = callback;
		// As with joining, an immediate nonzero return reaches the callback as the raw engine
		// code.
		int ret = mVoiceEngine.QuitRoom(roomName, msTimeOut);
        if (ret != 0) {
        	callback.run(ret, null);
        }
	}
	
	/*
	 * （5）开启麦克风
	 */
	public int openMic() {
		int ret = mVoiceEngine.OpenMic();
		// Maps the engine's 0 to 1 and any other code to 0; the three methods below follow the
		// same rule.
		return ret == 0 ? 1 : 0;
	}
	
	/*
	 * （6）关闭麦克风
	 */
	public int closeMic() { 
		int ret = mVoiceEngine.CloseMic();
		return ret == 0 ? 1 : 0;
	}
	
	/*
	 * （7）开启扬声器
	 */
	public int openSpeaker() { 
		int ret = mVoiceEngine.OpenSpeaker();
		return ret == 0 ? 1 : 0;
	}
	
	/*
	 * （8）关闭扬声器
	 */
	public int closeSpeaker() { 
		int ret = mVoiceEngine.CloseSpeaker();
		return ret == 0 ? 1 : 0;
	}
	
	////////////////////////////////////
	/////  通知事件回调 /////
	////////////////////////////////////
	
	// 1.申请成员密钥回调 
	@Override
	public void OnApplyMessageKey(int code) {
		
	}
	// 2.下载文件回调 
	@Override
	public void OnDownloadFile(int code, String filePath, String fileId) {
		
	}
	// 3.其它事件回调 
	@Override
	public void OnEvent(int code, String info) {
		
	}
	// 4.加入房间回调
	@Override
	public void OnJoinRoom(int code, String roomName, int memId) {
		String joinRoomInfo;
		// Only code 1 counts as a successful join.
		if (code == 1) {
			joinRoomInfo = "OnJoinRoom 成功" + "Room name: " + roomName + "\tMember ID: " + memId + "\t";
		} else {
			joinRoomInfo = "OnJoinRoom 遇到问题" + "\tCode: " + code + "\tRoom name: " + roomName + "\t";
		}
		// If enterTeamroom has not run yet, the callback is null and the notification is dropped;
		// otherwise it gets 1 or 0 with the room name.
		if(joinCallback != null) {
        	if(code == 1) {
        		joinCallback.run(1, roomName);
        	} else {
        		joinCallback.run(0, roomName);
        	}
        	
        }
	}
	// 5.罗列成员回调
	@Override
	public void OnMemberVoice(String memId, int count, int flag) {
		
	}
	// 6.罗列成员回调 2
	@Override
	public void OnMemberVoice(int[] members, int count) {
		String memVoiceInfo = "OnMemberVoice: \tCount: " + count + "\t";
		// Steps through members in pairs, so an odd trailing element is never visited, e.g. length 5
		// visits only i=0 and i=2.
		for (int i = 0; i < members.length - 1; i += 2) {
			memVoiceInfo += "Status of member " + i + " is: " + (i + 1) + "\t";
		}
	}
	// 7.播放完毕回调
	@Override
	public void OnPlayRecordedFile(int code, String filePath) {
		
	}
	// 8.退出房间回调
	@Override
	public void OnQuitRoom(int code, String roomName) {
		String quitRoomInfo;
		// Only code 6 counts as a successful quit.
		if (code == 6) {
			quitRoomInfo = "OnQuitRoom 成功" + "\tCode: " + code + "\tRoom name: " + roomName + "\t";
		} else {
			quitRoomInfo = "OnQuitRoom 遇到问题" + "\tCode: " + code + "\tRoom name: " + roomName + "\t";
		}
		// The caller gets 1 for code 6 and 0 for any other code, along with the room name; nothing
		// is sent if quitRoom has never run.
		if(quitCallback != null) {
        	if(code == 6) {
        		quitCallback.run(1, roomName);
        	} else {
        		quitCallback.run(0, roomName);
        	}
        	
        }
	}
	// 9.录音回调
	@Override
	public void OnRecording(char[] data, int length) {
		
	}
	// 10.罗列成员角色
	@Override
	public void OnRoleChanged(int code, String roomName, int memId, int role) {
		
	}
	// 11.语音转文字回调
	@Override
	public void OnSpeechToText(int code, String text, String filePath) {
		
	}
	// 12.状态更新回调
	@Override
	public void OnStatusUpdate(int status, String roomName, int code) {
		String updateStatusInfo = "OnStatusUpdate: \tCode: " + status + "\tRoom name: " + roomName + "\tMember ID: " + code + "\t";
	}
	// 13.流式语音转文字回调
	@Override
	public void OnStreamSpeechToText(int code, int error, String text, String filePath) {
		
	}
	// 14.上传文件回调
	@Override
	public void OnUploadFile(int code, String filePath, String fileId) {
		
	}

}
