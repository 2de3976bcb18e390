// Stand-in for the voice-chat engine (not rebuilt): the callbacks that Poll delivers.
package com.tencent.gcloud.voice;

public interface IGCloudVoiceNotify {

	void OnApplyMessageKey(int code);

	void OnDownloadFile(int code, String filePath, String fileId);

	void OnEvent(int code, String info);

	void OnJoinRoom(int code, String roomName, int memId);

	void OnMemberVoice(String memId, int count, int flag);

	void OnMemberVoice(int[] members, int count);

	void OnPlayRecordedFile(int code, String filePath);

	void OnQuitRoom(int code, String roomName);

	void OnRecording(char[] data, int length);

	void OnRoleChanged(int code, String roomName, int memId, int role);

	void OnSpeechToText(int code, String text, String filePath);

	void OnStatusUpdate(int status, String roomName, int code);

	void OnStreamSpeechToText(int code, int error, String text, String filePath);

	void OnUploadFile(int code, String filePath, String fileId);

}
