// Stand-in for the channel SDK (sign-in and billing are not rebuilt): the login listener.
package com.snowfish.cn.ganga.helper;

public interface SFOnlineLoginListener {

	void onLoginSuccess(SFOnlineUser user, Object customParams);

	void onLoginFailed(String msg, Object customParams);

	void onLogout(Object customParams);

}
