/*
 * Holds static, mutable settings that other classes read; GVoiceHelper.init passes the two GVoice
 * fields to the voice engine's SetAppInfo.
 */
package com.melrirex.PKGame.game;

public class CONFIG_INFO {
	//强制更新版本
	public static String forceVer = "2";
	//1.渠道名称
	public static String channelName = "ryhc";
	//2.渠道类型
	public static String channelType = "ryhc";
	//3.友盟信息
	public static String UM_Key = "YOUR_UMENG_APP_KEY";
	//4.腾讯语音SDK
	public static String GVoice_AppId = "YOUR_GVOICE_APP_ID";
	public static String GVoice_AppKey = "YOUR_GVOICE_APP_KEY";
}
