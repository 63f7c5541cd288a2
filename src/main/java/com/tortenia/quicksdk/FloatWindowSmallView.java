/*
 * Builds a full-screen overlay with one image button that simulates channel-side actions on the
 * logged-in test account. Tapping the button opens a dialog with two choices. Switch account
 * rotates through the three test users kept in SDKManager's static fields and sends that user and
 * token to the login path through HttpAsyncTask. On a stateCode of 100 it writes the new ids back
 * into SDKManager and reports onLogin. Logout only clears SDKManager.isLogin and reports
 * LOGOUT_SUC. SDKManager creates this view in showFloat and passes it its own listener, so both
 * classes report to the same QuickSdkListener and share the same login state.
 */
package com.tortenia.quicksdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tortenia.quicksdk.entity.LoginInfo;
import com.tortenia.quicksdk.listener.QuickSdkListener;
import com.tortenia.quicksdk.server.HttpAsyncTask;
import com.tortenia.quicksdk.server.HttpAsyncTaskListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small floating button that simulates channel account actions (switch account, logout).
 */
public class FloatWindowSmallView extends LinearLayout {
	private WindowManager windowManager;

	private ImageView view;

	public static int viewWidth;

	public static int viewHeight;

	private WindowManager.LayoutParams mParams;

	private ImageView viewTip;

    /**
     * Holds the next user and token picked by the switch action. They are fields so that the HTTP
     * callback can still read tempToken after the click handler has returned.
     */
    String tempUser;
    String tempToken;


	public FloatWindowSmallView(final Context context, final QuickSdkListener quickSdkListener) {
		super(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The layout and view id are looked up by name in the host package at runtime, so
		// wm_layout_small_float and wm_samll_float_iv must exist there under exactly these names.
		// getIdentifier returns 0 when a name is missing.
		LayoutInflater.from(context).inflate(context.getResources().getIdentifier("wm_layout_small_float", "layout", context.getPackageName()), this);
		view = findViewById(context.getResources().getIdentifier("wm_samll_float_iv", "id", context.getPackageName()));
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("悬浮窗口功能");
                builder.setMessage("选择你要模拟的行为。");
                builder.setNegativeButton("切换账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cleared before the request, so while the request runs, and after it
                        // fails, the SDK counts as logged out and doPay and doChangeAccount refuse
                        // to act.
                        SDKManager.isLogin = false;
                        // Rotates from user 001 to 002, from 002 to 003, and from 003 back to 001,
                        // the same order as doChangeAccount. If CURT_USER matches none of the
                        // three, tempUser and tempToken keep their previous values, which are null
                        // before the first switch.
                        if(SDKManager.CURT_USER.equals(SDKManager.TEST_CHANNELUSERID1)) {
                            tempUser = SDKManager.TEST_CHANNELUSERID2;
                            tempToken = SDKManager.TEST_TOKEN2;
                        }else if(SDKManager.CURT_USER.equals(SDKManager.TEST_CHANNELUSERID2)) {
                            tempUser = SDKManager.TEST_CHANNELUSERID3;
                            tempToken = SDKManager.TEST_TOKEN3;
                        }else if(SDKManager.CURT_USER.equals(SDKManager.TEST_CHANNELUSERID3)) {
                            tempUser = SDKManager.TEST_CHANNELUSERID1;
                            tempToken = SDKManager.TEST_TOKEN1;
                        }
                        String url = Constant.SERVER_DOMAIN + Constant.LOGIN_URL;
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("appId",Constant.QUICK_ID);
                        params.put("channelId", Constant.CHANNEL_ID);
                        params.put("channelUserId", tempUser);
                        params.put("token", tempToken);
                        HttpAsyncTask task = new HttpAsyncTask(SDKManager.getContext(),  url, params,  new HttpAsyncTaskListener() {
                            @Override
                            public void onHttpFinish(boolean result,String httpData) {
                                if(result){
                                    try {
                                        JSONObject obj = new JSONObject(httpData);
                                        int state=obj.getInt("stateCode");
                                        // Only stateCode 100 counts as success. Any other code, a
                                        // JSON parse error or a failed request each report
                                        // LOGIN_FAIL with null info.
                                        if(state==100) {
                                            JSONObject js=obj.getJSONObject("resObj");
                                            String userId=js.getString("userId");
                                            String token=js.getString("token");
                                            SDKManager.getInstance().userId=userId;
                                            SDKManager.getInstance().token=token;
                                            // CURT_USER comes from the server reply while
                                            // CURT_TOKEN comes from the local pick, so the next
                                            // switch rotates from whichever user the server
                                            // returned.
                                            SDKManager.CURT_USER=js.getString("channelUserId");
                                            SDKManager.CURT_TOKEN=tempToken;
                                            LoginInfo info = new LoginInfo();
                                            info.setChannelUserId(userId);
                                            info.setToken(token);
                                            quickSdkListener.onLogin(info, Constant.LOGIN_SUC);
                                            // isLogin is set only after onLogin returns, so a
                                            // listener that reads it during the callback still
                                            // sees false.
                                            SDKManager.isLogin = true;
                                        }else{
                                            quickSdkListener.onLogin(null, Constant.LOGIN_FAIL);
                                            Toast.makeText(SDKManager.getContext(),"切换账号失败"+httpData,Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (JSONException e) {
                                        quickSdkListener.onLogin(null, Constant.LOGIN_FAIL);
                                        e.printStackTrace();
                                    }
                                }else{
                                    quickSdkListener.onLogin(null, Constant.LOGIN_FAIL);
                                    Toast.makeText(SDKManager.getContext(),"切换账号失败",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        task.setMessage("正在切换账号...");
                        task.execute();
                    }
                });
                builder.setPositiveButton("注销账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
						// No server call is made here: the shared isLogin flag is cleared, then
						// LOGOUT_SUC is reported.
						SDKManager.isLogin = false;
                        quickSdkListener.onCallback(Constant.LOGOUT_SUC);
                    }
                });
                Dialog dialog = builder.create();
                dialog.show();
			}
		});
	}

}
