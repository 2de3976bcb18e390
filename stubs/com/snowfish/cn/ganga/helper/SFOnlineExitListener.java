// Stand-in for the channel SDK (sign-in and billing are not rebuilt): the exit listener.
package com.snowfish.cn.ganga.helper;

public interface SFOnlineExitListener {

	void onNoExiterProvide();

	void onSDKExit(boolean isExit);

}
