// Stand-in for the channel SDK (sign-in and billing are not rebuilt): the payment listener.
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {

	void onFailed(String msg);

	void onSuccess(String msg);

	void onOderNo(String orderNo);

}
