// Stand-in for the channel SDK (sign-in and billing are not rebuilt): a plain login screen, the
// role reports written to the log, billing that always answers unpaid, and a plain exit screen.
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import java.util.UUID;

public class SFOnlineHelper {

	private static final String TAG = "SFOnlineHelper";
	private static final String CHANNEL_ID = "stand-in";
	private static SFOnlineLoginListener loginListener;

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	/*
	 * The channel's login screen: one account field; the account signs in as it is typed.
	 */
	public static void login(final Activity activity, final Object customParams) {
		final EditText account = new EditText(activity);
		new AlertDialog.Builder(activity)
				.setTitle("Channel login")
				.setView(account)
				.setCancelable(false)
				.setPositiveButton("Login", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = account.getText().toString();
						if (name.isEmpty()) {
							loginListener.onLoginFailed("No account entered", customParams);
							return;
						}
						loginListener.onLoginSuccess(new SFOnlineUser(activity.getPackageName(), CHANNEL_ID,
								name, UUID.randomUUID().toString()), customParams);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						loginListener.onLoginFailed("Login cancelled", customParams);
					}
				})
				.show();
	}

	public static void logout(Activity activity, Object customParams) {
		if (loginListener != null) {
			loginListener.onLogout(customParams);
		}
	}

	public static void setRoleData(Activity activity, String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName) {
		Log.i(TAG, "roleData roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel
				+ " zoneId=" + zoneId + " zoneName=" + zoneName);
	}

	public static void setData(Activity activity, String key, String value) {
		Log.i(TAG, key + " " + value);
	}

	/*
	 * Billing: logs the request, hands out an order number and answers unpaid, always.
	 */
	public static void pay(Activity activity, int price, String name, int count, String desc, String sign,
			SFOnlinePayResultListener listener) {
		// Always reports an order number and then onFailed; the channel SDK's pay instead runs the
		// channel's payment flow and can end in onSuccess.
		String orderNo = UUID.randomUUID().toString();
		Log.i(TAG, "pay orderNo=" + orderNo + " price=" + price + " name=" + name + " count=" + count
				+ " desc=" + desc + " sign=" + sign);
		listener.onOderNo(orderNo);
		listener.onFailed("Unpaid: the stand-in takes no payment");
	}

	/*
	 * The channel's exit screen.
	 */
	public static void exit(Activity activity, final SFOnlineExitListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage("Leave the game?")
				.setCancelable(false)
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onSDKExit(true);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onSDKExit(false);
					}
				})
				.show();
	}

}
