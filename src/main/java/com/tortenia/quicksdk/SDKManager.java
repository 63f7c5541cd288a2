/*
 * Simulates a channel login and payment SDK so a game can trigger every outcome of its
 * QuickSdkListener callbacks, using dialogs and server requests. onCreate must run first, because
 * it stores the Activity and the listener that every dialog, toast and callback uses; init then
 * reports INIT_SUC. Login, account change and order creation go through HttpAsyncTask to paths
 * under SERVER_DOMAIN, and a JSON reply with stateCode 100 counts as success. Login state lives in
 * static fields shared with FloatWindowSmallView. onResume and onPause show and hide that float
 * while a user is logged in.
 */
package com.tortenia.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tortenia.quicksdk.entity.GameData;
import com.tortenia.quicksdk.entity.LoginInfo;
import com.tortenia.quicksdk.entity.PayInfo;
import com.tortenia.quicksdk.listener.QuickSdkListener;
import com.tortenia.quicksdk.server.HttpAsyncTask;
import com.tortenia.quicksdk.server.HttpAsyncTaskListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager {
	/**
	 * The single instance is created on the first getInstance call and reused afterwards;
	 * getContext reads it without creating it.
	 */
	private static SDKManager sManager = null;
	private Activity mContext = null;
	private QuickSdkListener mQuickSdkListener;
	/**
	 * Static and shared with FloatWindowSmallView. It is set true only after a successful login or
	 * account switch, and it gates the float, doChangeAccount and doPay.
	 */
	public static boolean isLogin=false;
	public static String TEST_CHANNELUSERID1="test_channeluser001";
	public static String TEST_TOKEN1="test_tokenxxx1";
	public static String TEST_CHANNELUSERID2="test_channeluser002";
	public static String TEST_TOKEN2="test_tokenxxx2";
	public static String TEST_CHANNELUSERID3="test_channeluser003";
	public static String TEST_TOKEN3="test_tokenxxx3";
	/**
	 * The test account used for login requests. It starts as user 001, is rotated by
	 * doChangeAccount and by the float's switch action, and is overwritten with channelUserId from
	 * each successful reply.
	 */
	public static String CURT_USER=TEST_CHANNELUSERID1;
	public static String CURT_TOKEN=TEST_TOKEN1;
	FloatWindowSmallView  floatWindowSmallView;
	/**
	 * The server-issued userId and token from the last successful reply; doPay sends userId again
	 * with each order. FloatWindowSmallView writes these fields directly.
	 */
	String userId;
    String token;

    public static SDKManager getInstance() {
        if (sManager == null) {
            sManager = new SDKManager();
        }
        return sManager;
    }

    public static Activity getContext() {

        // Returns null before getInstance has been called or before onCreate has stored an
        // Activity.
        return sManager == null ? null : sManager.mContext;
    }

    public void onAppCreate(Application app) {
    }

    public void onAppTerminate(Application app) {

    }

    public void onAppAttachBaseContext(SDKApplication sdkApplication, Context base) {

    }

    public void onAppConfigurationChanged(SDKApplication sdkApplication, Configuration newConfig) {

    }

    /**
     * Activity的创建生命周期。需要在各渠道的Activity生命周期中调用
     * 对于SDK的设计理念，需要在该函数内完成渠道和SDK所有初始化工作。
     * @param activity 各渠道的Activity
     * @param savedInstanceState 各渠道Activity回传的Bundle
     */
    public void onCreate(Activity activity, QuickSdkListener quickSdkListener, Bundle savedInstanceState) {
		// Both fields must be set before init runs, because init shows a toast on mContext and
		// calls the listener.
		mContext = activity;
		mQuickSdkListener = quickSdkListener;
        init();
    }

    public void onStart(Activity activity) {

    }

    /**
     * Activity生命周期的onResume。
     * @param activity 各渠道的Activity
     */
    public void onResume(Activity activity) {
    	// Shows the float again on every resume, but only while isLogin is true.
    	showFloat();
    }

    public void onPause(Activity activity) {
    	hideFloat();
    }

    public void onStop(Activity activity) {

    }

    public void onRestart(Activity activity) {

    }

    public void onDestroy(Activity activity) {

    }

    public void onNewIntent(Activity activity, Intent intent) {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

	/**
	 * SDK初始化
	 */
	public void init(){
		//渠道和SDK初始化代码 可在此位置调用
		//初始化成功回调 必调
		Toast.makeText(mContext, "初始化成功",  Toast.LENGTH_SHORT).show();
		// This method has no failure path and always reports INIT_SUC.
		mQuickSdkListener.onCallback(Constant.INIT_SUC);

	}

	/**
	 * SDK释放
	 */
	public void release(){
		//渠道和SDK释放代码 可在此位置调用
	}

 	/**
	 * SDK登录接口
	 */
	public void doLogin(){
		//模拟登录行为对话框

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setTitle("登陆");
        builder.setMessage("选择登陆结果");
        builder.setNegativeButton("登陆失败", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(mContext, "登陆失败", Toast.LENGTH_SHORT).show();
                mQuickSdkListener.onLogin(null, Constant.LOGIN_FAIL);
            }
        });
        builder.setPositiveButton("登陆成功", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Logs in as CURT_USER with CURT_TOKEN. These start as test user 001 and change
                // only through account switching.
                String url = Constant.SERVER_DOMAIN + Constant.LOGIN_URL;
                Map<String, String> params = new HashMap<String, String>();
                params.put("appId",Constant.QUICK_ID);
                params.put("channelId", Constant.CHANNEL_ID);
                params.put("channelUserId", CURT_USER);
                params.put("token", CURT_TOKEN);
                // Reply handling runs in onHttpFinish. A result of false means the request itself
                // failed, and httpData is then not parsed.
                HttpAsyncTask task = new HttpAsyncTask(SDKManager.getContext(),  url, params,  new HttpAsyncTaskListener() {
                    @Override
                    public void onHttpFinish(boolean result,String httpData) {
                        if(result){
                            try {
                                JSONObject obj = new JSONObject(httpData);
                                int state=obj.getInt("stateCode");
                                // On stateCode 100, the reply's resObj supplies userId, token and
                                // channelUserId. Any other code, a parse error or a failed request
                                // reports LOGIN_FAIL with null info and leaves isLogin unchanged.
                                if(state==100) {
                                    JSONObject js=obj.getJSONObject("resObj");
                                    SDKManager.this.userId=js.getString("userId");
                                    SDKManager.this.token=js.getString("token");
                                    CURT_USER=js.getString("channelUserId");
                                    LoginInfo info = new LoginInfo();
                                    info.setChannelUserId(SDKManager.this.userId);
                                    info.setToken(SDKManager.this.token);
                                    mQuickSdkListener.onLogin(info, Constant.LOGIN_SUC);
                                    // isLogin must be true before showFloat runs, since showFloat
                                    // does nothing otherwise; this is what makes the float appear
                                    // right after the first login.
                                    isLogin = true;
                                    showFloat();
                                }else{
                                    mQuickSdkListener.onLogin(null, Constant.LOGIN_FAIL);
                                    Toast.makeText(SDKManager.getContext(),"登陆失败"+httpData,Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                mQuickSdkListener.onLogin(null, Constant.LOGIN_FAIL);
                                e.printStackTrace();
                            }
                        }else{
                            mQuickSdkListener.onLogin(null, Constant.LOGIN_FAIL);
                            Toast.makeText(SDKManager.getContext(),"登陆失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                task.setMessage("正在登陆...");
                task.execute();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();

    }


	public void showFloat(){
		  if(isLogin) {

			  	// The view is built and added to the Activity only once, filling the parent; later
			  	// calls just make it visible again. It stays attached to the Activity that was
			  	// held when it was first created.
			  	if  (floatWindowSmallView == null)
	        	{
					floatWindowSmallView = new FloatWindowSmallView(mContext, mQuickSdkListener);
	        		mContext.addContentView(floatWindowSmallView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );
	        	}
	        	else
	        		floatWindowSmallView.setVisibility(View.VISIBLE);
			}

	}

	public void hideFloat()
	{
		if  (floatWindowSmallView != null)
    	{
			// Uses GONE rather than removing the view, so showFloat can reuse the same view.
			floatWindowSmallView.setVisibility(View.GONE);
    	}

	}
	/**
	 * SDK注销接口
	 */
	public void doLogout(){
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
		builder.setTitle("注销");
		builder.setMessage("选择注销结果");
		builder.setNegativeButton("注销失败", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(mContext, "注销账号失败", Toast.LENGTH_SHORT).show();
				mQuickSdkListener.onCallback(Constant.LOGOUT_FAIL);
			}
		});
		builder.setPositiveButton("注销成功", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the success choice clears isLogin and hides the float. The failure choice
				// leaves the session as it was and reports LOGOUT_FAIL.
				isLogin=false;
				hideFloat();
				Toast.makeText(mContext, "注销账号成功", Toast.LENGTH_SHORT).show();
				mQuickSdkListener.onCallback(Constant.LOGOUT_SUC);

			}
		});
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * SDK切换账号接口
	 */
	public void doChangeAccount(){
		// Without a login, the method only shows a toast and returns, so the listener gets no
		// onChangeAcc call in that case.
		if(!isLogin){
			Toast.makeText(mContext, "未登录状态，无法切换账号！", Toast.LENGTH_SHORT).show();
			return;
		}
		// Rotates 001 to 002 to 003 and back to 001 before the request is sent. The new pair
		// therefore stays in place even if the request fails, and the next call advances from it.
		if(CURT_USER.equals(TEST_CHANNELUSERID1)){
			CURT_USER=TEST_CHANNELUSERID2;
			CURT_TOKEN=TEST_TOKEN2;
		}else if(CURT_USER.equals(TEST_CHANNELUSERID2)){
			CURT_USER=TEST_CHANNELUSERID3;
			CURT_TOKEN=TEST_TOKEN3;
		}else if(CURT_USER.equals(TEST_CHANNELUSERID3)){
			CURT_USER=TEST_CHANNELUSERID1;
			CURT_TOKEN=TEST_TOKEN1;
		}


		String url = Constant.SERVER_DOMAIN + Constant.LOGIN_URL;
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId",Constant.QUICK_ID);
        params.put("channelId", Constant.CHANNEL_ID);
        params.put("channelUserId", CURT_USER);
        params.put("token", CURT_TOKEN);
        HttpAsyncTask task = new HttpAsyncTask(getContext(),  url, params,  new HttpAsyncTaskListener() {
            @Override
            public void onHttpFinish(boolean result,String httpData) {
                if(result){
                    try {
                        JSONObject obj = new JSONObject(httpData);
                        int state=obj.getInt("stateCode");
                        // On success, token, userId and CURT_USER are overwritten from the reply
                        // and CHANGEACC_SUC is reported. On failure, CHANGEACC_FAIL is reported
                        // and isLogin stays true, because the method would have returned early
                        // otherwise.
                        if(state==100) {
                        	JSONObject js=obj.getJSONObject("resObj");
                            SDKManager.this.token=js.getString("token");
                            SDKManager.this.userId=js.getString("userId");
                            CURT_USER=js.getString("channelUserId");
                            LoginInfo info = new LoginInfo();
                            info.setChannelUserId(SDKManager.this.userId);
                            info.setToken(SDKManager.this.token);
                            mQuickSdkListener.onChangeAcc(info, Constant.CHANGEACC_SUC);
                            isLogin = true;
                        }else{
                            mQuickSdkListener.onChangeAcc(null, Constant.CHANGEACC_FAIL);
                            Toast.makeText(SDKManager.getContext(),"切换账号失败"+httpData,Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        mQuickSdkListener.onChangeAcc(null, Constant.CHANGEACC_FAIL);
                        e.printStackTrace();
                    }
                }else{
                    mQuickSdkListener.onChangeAcc(null, Constant.CHANGEACC_FAIL);
                    Toast.makeText(SDKManager.getContext(),"切换账号失败",Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.setMessage("正在切换账号...");
        task.execute();
	}


	/**
	 * SDK退出游戏接口
	 */
	public void doExitGame(){
		//模拟退出行为对话框
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
		builder.setTitle("退出游戏");
		builder.setMessage("选择要模拟的退出行为？");
		// The negative button simulates a channel with its own exit screen and opens a second
		// confirmation dialog. The positive button simulates a channel without one and reports
		// GAMEEXIT_SUC at once, without changing isLogin.
		builder.setNegativeButton("模拟渠道有退出界面", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//显示渠道的退出界面
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
				builder.setTitle("渠道退出界面");
				builder.setMessage("确认退出游戏？");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//取消退出
						mQuickSdkListener.onCallback(Constant.CHANNELEXIT_FAIL);

					}
				});
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//退出游戏
						isLogin=false;
						// Confirming in the channel exit screen clears isLogin before
						// CHANNELEXIT_SUC is reported; cancelling reports CHANNELEXIT_FAIL.
						mQuickSdkListener.onCallback(Constant.CHANNELEXIT_SUC);
					}
				});
				Dialog dialog1 = builder.create();
				dialog1.show();

			}
		});
		builder.setPositiveButton("模拟渠道无退出界面", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//退出游戏
				mQuickSdkListener.onCallback(Constant.GAMEEXIT_SUC);
			}
		});
		Dialog dialog = builder.create();
		dialog.show();
	}


	/**
	 * SDK数据提交接口
	 * @param gameData 游戏数据
	 */
	public void doSubmitData(GameData gameData){
		// Only shows the submitted values in a toast. gameData must be non-null, because every
		// getter is called on it.
		Toast.makeText(mContext, "提交游戏数据成功： " +
				" 角色ID:" + gameData.getRoleId() +
				"  角色昵称：" + gameData.getRoleName() +
				"  角色等级：" + gameData.getRoleLevel() +
				"  服务器ID:" + gameData.getServerId() +
				"  服务器名称：" + gameData.getServerName() +
				"  联盟名字：" + gameData.getUnionName() +
				"  联盟ID：" + gameData.getUnionId() +
				"  玩家账号：" + gameData.getAccount() +
				"  玩家VIP等级：" + gameData.getVipLv(),
				Toast.LENGTH_SHORT).show();

	}


	/**
	 * SDK支付接口
	 * @param payInfo 支付信息
	 */
	public void  doPay(final PayInfo payInfo){
			// When no user is logged in, only a toast is shown and no onRecharge callback is made.
			if(!isLogin){
				Toast.makeText(mContext, "未登录状态，无法进行支付！", Toast.LENGTH_SHORT).show();

			}else {
				String url = Constant.SERVER_DOMAIN + Constant.ORDER_URL;
				Map<String, String> params = new HashMap<String, String>();
				params.put("channelId",Constant.CHANNEL_ID);
				params.put("appId",Constant.QUICK_ID);
				params.put("userId",userId );
				params.put("channelUserId", CURT_USER);
				// A fresh random UUID is used as cpOrderId on every call, so each attempt creates
				// a distinct order.
				params.put("cpOrderId",UUID.randomUUID()+"");
				params.put("money",payInfo.getMoney()+"");
				HttpAsyncTask task = new HttpAsyncTask(getContext(),  url, params,  new HttpAsyncTaskListener() {
					@Override
					public void onHttpFinish(boolean result,String httpData) {
						if(result){
							try {
								JSONObject obj = new JSONObject(httpData);
								int statCode = obj.getInt("stateCode");
								if(statCode==100) {
									Toast.makeText(SDKManager.getContext(),"创建订单成功"+httpData,Toast.LENGTH_SHORT).show();
									// Divides money by 100 for the prompt, so a getMoney of 600 is
									// shown as 6.0.
									final float money=payInfo.getMoney()/100f;
									//模拟支付行为对话框
									AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
									builder.setTitle("充值");
									builder.setMessage("充值"+money+"元？");
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Toast.makeText(mContext, "成功充值" + money + "元", Toast.LENGTH_SHORT).show();
											 // Success passes the original payInfo back.
											 // Cancelling passes null with RECHARGE_FAIL, the same
											 // code used when order creation fails, and this
											 // method never sends RECHARGE_CANCEL.
											 mQuickSdkListener.onRecharge(payInfo, Constant.RECHARGE_SUC);
											dialog.dismiss();
										}
									});

									builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Toast.makeText(mContext, "充值失败", Toast.LENGTH_SHORT).show();
											mQuickSdkListener.onRecharge(null, Constant.RECHARGE_FAIL);
											dialog.dismiss();
										}
									});
									Dialog dialog = builder.create();
									dialog.show();
								}
								else{
									Toast.makeText(SDKManager.getContext(),"创建订单失败"+httpData,Toast.LENGTH_SHORT).show();
									mQuickSdkListener.onRecharge(null, Constant.RECHARGE_FAIL);
								}

							} catch (JSONException e) {
								mQuickSdkListener.onRecharge(null, Constant.RECHARGE_FAIL);
								e.printStackTrace();
							}
						}else {
							Toast.makeText(SDKManager.getContext(),"创建订单失败",Toast.LENGTH_SHORT).show();
							mQuickSdkListener.onRecharge(null, Constant.RECHARGE_FAIL);
						}
					}
				});
				task.setMessage("正在创建订单...");
				task.execute();
			}
	}


}
