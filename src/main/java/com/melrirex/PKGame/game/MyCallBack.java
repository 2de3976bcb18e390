/*
 * A single-method callback, so callers can pass a lambda, as the tests do.
 */
package com.melrirex.PKGame.game;

/**
 * Callback that ChannelHelper and GVoiceHelper report a result code and message to.
 */
public interface MyCallBack {

	void run(int code, String msg);

}
