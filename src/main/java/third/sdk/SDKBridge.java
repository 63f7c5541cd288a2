/*
 * Static adapter between the game and SDKManager. onCreate stores the activity and registers a
 * listener that turns SDK login, account-switch, exit, logout and recharge results into calls on
 * ThirdSDK's callback. The lifecycle methods forward directly to SDKManager. The do* methods post
 * their work to the UI thread through the stored activity, so onCreate must run first.
 * doSubmitData and doPay parse a JSON string into GameData and PayInfo and fill the account with
 * the user id kept from the last login.
 */
package third.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.deepsea.util.ResourceUtil;
import com.tortenia.quicksdk.Constant;
import com.tortenia.quicksdk.SDKManager;
import com.tortenia.quicksdk.Utils;
import com.tortenia.quicksdk.entity.GameData;
import com.tortenia.quicksdk.entity.LoginInfo;
import com.tortenia.quicksdk.entity.PayInfo;
import com.tortenia.quicksdk.listener.QuickSdkListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKBridge {
	
	/**
	 * Set only in onCreate. runOnUIThread and the exit dialog dereference it, so any do* call made
	 * before onCreate throws NullPointerException.
	 */
	private static Activity act;
	
	/**
	 * Holds the channel user id from the last successful login or account switch. It stays null
	 * before that, so data submitted earlier carries a null account.
	 */
	private static String userId;
	
	public static void onCreate(final Activity activity, Bundle bundle){
		act = activity;
		SDKManager.getInstance().onCreate(activity, new QuickSdkListener(){
			@Override
			public void onChangeAcc(LoginInfo info, int stateCode) {
				// Only CHANGEACC_SUC is handled. Any other switch result is ignored.
				switch(stateCode) {
				// The game receives JSON with uid and token, for example
				// {"uid":"1001","token":"abc"}. This is the same shape a normal login sends, so a
				// switch reaches the game as a fresh login.
				case Constant.CHANGEACC_SUC:
					//切换账号登陆成功
					userId = info.getChannelUserId();
					String token = info.getToken();
					JSONObject json = new JSONObject();
					try {
						json.put("uid", userId);
						json.put("token", token);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ThirdSDK.getInstance().getSdkCallback().onLoginCallback(true, json.toString());
					break;
				}
			}

			@Override
			public void onCallback(int stateCode) {
				switch(stateCode){
				// GAMEEXIT_SUC asks the user first. Choosing cancel sends no callback to the game.
				case Constant.GAMEEXIT_SUC:
					// 显示sdk退出框，并在确认退出时通知游戏
					String tip=act.getString(ResourceUtil.getStringId(act, "sh_exit_tip"));
					String sure_exit=act.getString(ResourceUtil.getStringId(act, "sh_issure_exit"));
					String exit=act.getString(ResourceUtil.getStringId(act, "quadelix_sure"));
					String cancel=act.getString(ResourceUtil.getStringId(act, "quadelix_cancel"));
					new AlertDialog.Builder(act).setTitle(tip).setMessage(sure_exit).setPositiveButton(exit, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							ThirdSDK.getInstance().getSdkCallback().onExiGameCallback(true, "exit game");
						}
					}).setNegativeButton(cancel, null).show();
					
					break;
				case Constant.CHANNELEXIT_SUC:
					// 直接通知游戏
					ThirdSDK.getInstance().getSdkCallback().onExiGameCallback(true, "exit game");
					break;
				// Logout does not clear userId, so data submitted afterwards still names the
				// previous account until the next login.
				case Constant.LOGOUT_SUC:
					//sdk logout
					ThirdSDK.getInstance().getSdkCallback().onLogOutCallback(true, "game logout");
					break;
				}
			}

			@Override
			public void onLogin(LoginInfo info, int stateCode) {
				switch(stateCode){
				case Constant.LOGIN_SUC:
					//登陆成功
					userId = info.getChannelUserId();
					String token = info.getToken();
					JSONObject json = new JSONObject();
					try {
						json.put("uid", userId);
						json.put("token", token);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ThirdSDK.getInstance().getSdkCallback().onLoginCallback(true, json.toString());
					break;
				// A failed login only shows a toast. No game callback is made, so the game is not
				// told of the failure.
				case Constant.LOGIN_FAIL:
					Toast.makeText(activity, "登陆失败", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			@Override
			public void onRecharge(PayInfo payInfo, int stateCode) {
				// Codes other than RECHARGE_SUC and RECHARGE_FAIL send no pay callback.
				switch(stateCode){
				case Constant.RECHARGE_SUC:
					//支付成功
					ThirdSDK.getInstance().getSdkCallback().onPayFinishCallback(true, "pay success");
					break;
				case Constant.RECHARGE_FAIL:
					//支付失败
					ThirdSDK.getInstance().getSdkCallback().onPayFinishCallback(false, "pay fail");
					break;
				}
				
			}
			
		}, bundle);

	}
	/**
	 * Each lifecycle method passes its activity to the same-named SDKManager method and leaves act
	 * untouched. Only onCreate sets the activity that the do* methods use.
	 */
	public static void onStart(final Activity activity){
		SDKManager.getInstance().onStart(activity);
	}
	public static void onResume(final Activity activity){
		SDKManager.getInstance().onResume(activity);
	}
	public static void onPause(final Activity activity){
		SDKManager.getInstance().onPause(activity);
	}
	public static void onStop(final Activity activity){
		SDKManager.getInstance().onStop(activity);
	}
	public static void onRestart(final Activity activity){
		SDKManager.getInstance().onRestart(activity);
	}
	public static void onDestroy(final Activity activity){
		SDKManager.getInstance().onDestroy(activity);
	}
	
	public static void onNewIntent(Activity activity,Intent intent){
		SDKManager.getInstance().onNewIntent(activity, intent);
	}
	
	public static void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
		SDKManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}
	
	/**
	 * Returns at once because the call is posted to the UI thread. The outcome arrives later
	 * through the listener's onLogin.
	 */
	public static void doLogin() {
		runOnUIThread(new Runnable(){
			@Override
			public void run() {
				SDKManager.getInstance().doLogin();	
			}
		});
	}

	public static void doLogout() {
		runOnUIThread(new Runnable(){
			@Override
			public void run() {
				SDKManager.getInstance().doLogout();
			}
		});
	}
	public static void doExitGame() {
		runOnUIThread(new Runnable(){
			@Override
			public void run() {
				SDKManager.getInstance().doExitGame();
			}
		});
	}
	
	/**
	 * Expects role_id, role_name, role_level, server_id, server_name, union_id, union_name and
	 * vip. If any key is missing, getString throws JSONException, which is printed, and nothing is
	 * submitted.
	 */
	public static void doSubmitData(final String data) {
		runOnUIThread(new Runnable(){
			@Override
			public void run() {
				try {
					JSONObject js = new JSONObject(data);
					GameData gameData = new GameData();
					gameData.setRoleId(js.getString("role_id"));
					gameData.setRoleName(js.getString("role_name"));
					gameData.setRoleLevel(js.getString("role_level"));
					gameData.setServerId(js.getString("server_id"));
					gameData.setServerName(js.getString("server_name"));
					// The account comes from the stored userId, not from the JSON data.
					gameData.setAccount(userId);
					gameData.setUnionId(js.getString("union_id"));
					gameData.setUnionName(js.getString("union_name"));
					gameData.setVipLv(js.getString("vip"));
					SDKManager.getInstance().doSubmitData(gameData);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}
	/**
	 * Reads the same role keys as doSubmitData, except union_id, plus cpOrder, money, product_no,
	 * product_name, describe, ratio and extStr. A missing key aborts the payment through the
	 * caught JSONException.
	 */
	public static void doPay(final String data) {
		runOnUIThread(new Runnable(){
			@Override
			public void run() {
				try {
					JSONObject js=new JSONObject(data);
	        		PayInfo payInfo = new PayInfo();
	        		payInfo.setCPOrder(js.getString("cpOrder"));
	        		GameData gameData = new GameData();
					gameData.setRoleId(js.getString("role_id"));
					gameData.setRoleName(js.getString("role_name"));
					gameData.setRoleLevel(js.getString("role_level"));
					gameData.setServerId(js.getString("server_id"));
					gameData.setServerName(js.getString("server_name"));
					gameData.setAccount(userId);
					// The union id is a fixed string here instead of a value read from the data.
					gameData.setUnionId("暂无此参数");
					gameData.setUnionName(js.getString("union_name"));
					gameData.setVipLv(js.getString("vip"));
					payInfo.setGameData(gameData);
					// getString also accepts JSON numbers by converting them to text, so "money":6
					// and "money":"6" both give 6.0f. Text that does not parse raises
					// NumberFormatException, which the JSONException handler does not catch.
					payInfo.setMoney(Float.parseFloat(js.getString("money")));
					// The product_no value fills the purchase amount. For example, "3" sets amount
					// to 3.
					payInfo.setAmount(Integer.parseInt(js.getString("product_no")));
					payInfo.setProductName(js.getString("product_name"));
					payInfo.setDescribe(js.getString("describe"));
					payInfo.setRatio(Integer.parseInt(js.getString("ratio")));
					payInfo.setExtStr(js.getString("extStr"));
					SDKManager.getInstance().doPay(payInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Uses SDKManager's context rather than the stored activity, so this does not depend on
	 * onCreate having set act.
	 */
	public static String getPackageData(String key){
		return Utils.getPackageData(SDKManager.getContext(), key);
	}


	/**
	 * Activity.runOnUiThread runs the task at once if called on the UI thread; otherwise it posts
	 * the task to that thread.
	 */
	private static void runOnUIThread(Runnable run){
		act.runOnUiThread(run);
	}
	
}
