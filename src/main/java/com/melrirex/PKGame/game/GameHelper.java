/*
 * Keeps one shared GameHelper, built lazily through a nested holder class that the JVM initialises
 * once, on the first getInstance call; mActivity stays null until MainActivity.onCreate sets it.
 */
package com.melrirex.PKGame.game;

import android.app.Activity;

/**
 * Singleton that holds the game's activity; every ChannelHelper call hands mActivity to the SDK.
 */
public class GameHelper {

	public Activity mActivity;

	private static class GameHelperHolder {
		static final GameHelper INSTANCE = new GameHelper();
	}

	public static GameHelper getInstance() {
		return GameHelperHolder.INSTANCE;
	}

}
