/*
 * Wraps the SFOnlineHelper channel SDK in a lazily created singleton and forwards login, logout,
 * role reporting, payment and exit for the activity held by GameHelper. Results go back through
 * MyCallBack.run with an integer status. For login, 1 carries a URL-encoded query string of the
 * user's identifiers, 0 carries the failure message and 2 signals a logout. The first channelLogin
 * call registers a single login listener, which reads the mCallback field when an event fires, so
 * every later event goes to the callback passed most recently.
 */
package com.melrirex.PKGame.game;

import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelHelper {

	/**
	 * Set by channelLogin and cleared only inside the login listener's three callbacks, so no new
	 * login request is sent while one is pending.
	 */
	private Boolean loading = false;
	/**
	 * Becomes true once the first channelLogin has registered the login listener, so the listener
	 * is set only once.
	 */
	private Boolean channelInit = false;// 判断渠道SDK初始化状态
	/**
	 * Replaced on each accepted channelLogin call; the single listener reads it when an event
	 * fires, so the latest caller gets the result.
	 */
	private MyCallBack mCallback;
	
	/**
	 * INSTANCE is built when getInstance first touches this holder class; JVM class initialization
	 * runs it once without explicit locking.
	 */
	private static class ChannelHelperHolder {
		static final ChannelHelper INSTANCE = new ChannelHelper();
	}
	
	public static ChannelHelper getInstance() {
		return ChannelHelperHolder.INSTANCE;
	}
	
	////////////////////////////////////
	///// 渠道相关方法 /////
	////////////////////////////////////
	
	/*
	 * （1）渠道登录
	 */
	public void channelLogin(final MyCallBack callback) {
		// 防止重复点击
		if (loading) {
			// An ignored call does not replace mCallback, so the earlier caller still receives the
			// pending result.
			return;
		}
		loading = true;
		mCallback = callback;
		if (!channelInit) {
			// 首次调用设置登录监听
			SFOnlineHelper.setLoginListener(GameHelper.getInstance().mActivity, new SFOnlineLoginListener() {
				// 登录成功
				@Override
				public void onLoginSuccess(SFOnlineUser user, Object object) {
					loading = false;
					// Produces "?app=P&sdk=C&uin=U&sess=T", with each value URL-encoded as UTF-8;
					// for example, a user id "a b" becomes "a+b". UTF-8 is a standard charset, so
					// the catch blocks are not reached for it.
					StringBuilder data = new StringBuilder();
					data.append("?app=");
					try {
						data.append(URLEncoder.encode(user.getProductCode(),"utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					data.append("&sdk=");
					try {
						data.append(URLEncoder.encode(user.getChannelId(),"utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					data.append("&uin=");
					try {
						data.append(URLEncoder.encode(user.getChannelUserId(),"utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					data.append("&sess=");
					try {
						data.append(URLEncoder.encode(user.getToken(),"utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// Status 1 means login succeeded, and the payload is the query string built
					// above.
					mCallback.run(1, data.toString());
				}
				// 登录失败
				@Override
				public void onLoginFailed(String msg, Object object) {
					loading = false;
					mCallback.run(0, msg);
				}
				// 渠道SDK登出成功
	            @Override
	            public void onLogout(Object object) {
					loading = false;
	            	// Logout is reported as status 2 with a single-space message.
	            	mCallback.run(2, " ");
	            }
			});
			channelInit = true;
		}
		// Login is requested on every accepted call, after the listener is in place.
		SFOnlineHelper.login(GameHelper.getInstance().mActivity, "Login");
	}
	
	/*
	 * （2）渠道登出
	 */
	public void channelLogout() {
		// The logout result arrives through onLogout of the listener that only channelLogin
		// registers.
		SFOnlineHelper.logout(GameHelper.getInstance().mActivity, "LoginOut");
	}
	
	/*
	 * （3）渠道上报角色信息
	 */
	public void channelRoleInfo(String loadType) throws JSONException {
		// Builds eight random decimal digits, for example "04718253". A new id is made on every
		// call, and leading zeros are kept because each digit is appended as text.
		StringBuilder userRoleId = new StringBuilder();
		Random rand = new Random();
		for(int i=0; i<8; i++) {
			userRoleId.append(rand.nextInt(10)); 
		}
		String userRoleName = "大熊电竞";
		String userRoleGrade = "1";
		String userRoleBalance = "1";
		String partyId = "1";
		String partyName = "热战联盟";
		
		// The last argument is partyName; partyId is not passed to setRoleData.
		SFOnlineHelper.setRoleData(
				GameHelper.getInstance().mActivity,
				userRoleId.toString(),
				userRoleName,
				userRoleGrade,
				userRoleBalance,
				partyName);
		
		// Apart from roleId and the two timestamps, the JSON values are fixed. The two times come
		// from separate clock reads, and the second has 1 ms added.
		JSONObject roleInfo = new JSONObject();
		// Only this put catches JSONException; any exception from the other puts propagates
		// through the method's throws clause.
		try {
			roleInfo.put("roleId", userRoleId.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		roleInfo.put("roleName", userRoleName);
		roleInfo.put("roleLevel", "100");
		roleInfo.put("zoneId", partyId);
		roleInfo.put("zoneName", partyName);
		roleInfo.put("balance", "0");
		roleInfo.put("vip", "1");
		roleInfo.put("partyName", "无帮派");
		roleInfo.put("roleCTime", System.currentTimeMillis());
		roleInfo.put("roleLevelMTime", System.currentTimeMillis()+1);
		roleInfo.put("professionId", "0");
		roleInfo.put("profession", "无");
		roleInfo.put("gender", "男");
		roleInfo.put("Power", "0");
		roleInfo.put("balanceId", "0");
		roleInfo.put("balanceName", "热战券");
		roleInfo.put("balanceNum", "0");
		
		// A loadType of "0" sends createrole first, and any other value skips it. A null loadType
		// throws NullPointerException before anything is sent.
		if(loadType.equals("0")) {
			SFOnlineHelper.setData(GameHelper.getInstance().mActivity, "createrole", roleInfo.toString());
		}
		// Both levelup and enterServer are sent on every call, in this order.
		SFOnlineHelper.setData(GameHelper.getInstance().mActivity, "levelup", roleInfo.toString());
		SFOnlineHelper.setData(GameHelper.getInstance().mActivity, "enterServer", roleInfo.toString());
	}
	
	/*
	 * （4）渠道支付
	 */
	public void startChannelPay(int payPrice, String payName, String payDesc, String paySign, final MyCallBack callback) {
		// The SDK receives payPrice×100 with a count of 1, so 6 becomes 600; values above 21474836
		// overflow int. The callback gets 0 on failure, 1 on success and 2 with the order number.
		SFOnlineHelper.pay(GameHelper.getInstance().mActivity, payPrice*100, payName, 1, payDesc, paySign, new SFOnlinePayResultListener() {
			@Override
			public void onFailed(String msg) {
				callback.run(0, msg);
			}
			@Override
			public void onSuccess(String msg) {
				callback.run(1, msg);
			}
			@Override
			public void onOderNo(String msg) {
				callback.run(2, msg);
			}
		});
	}
	
	/*
	 * （5）渠道退出
	 */
	public void channelExit() {
		// onNoExiterProvide does nothing, so the app closes only when the channel's own exit flow
		// reports isExit as true.
		SFOnlineHelper.exit(GameHelper.getInstance().mActivity, new SFOnlineExitListener() {
			@Override
			public void onNoExiterProvide() {
				//没有渠道实现退出界面，此处可以显示游戏自带的退出确认界面
			}
			@Override
			public void onSDKExit(boolean isExit) {
				if (isExit) {
					// The activity is finished first, then System.exit(0) ends the process.
					GameHelper.getInstance().mActivity.finish();
					System.exit(0);
				}
			}
		});
	}
	
}
