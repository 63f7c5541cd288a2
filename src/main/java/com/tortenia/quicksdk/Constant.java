/*
 * Holds the fixed identifiers sent with every server request, the integer result codes passed to
 * QuickSdkListener callbacks, and the server paths that SDKManager and FloatWindowSmallView append
 * to SERVER_DOMAIN.
 */
package com.tortenia.quicksdk;

public class Constant {
	public static final String CHANNEL_ID = "9999";
	public static final String APP_ID = "{{___APP_ID___}}";
	public static final String QUICK_ID = "1111";
	public static final String APP_KEY = "{{___APP_KEY___}}";
	public static final String CHANNEL_NAME = "{{___CHANNEL_NAME___}}";

	/**
	 * Result codes are grouped by action in hundreds: x00 is success, x01 failure and x02
	 * cancellation, so 500, 501 and 502 are the three recharge outcomes.
	 */
	public static final int INIT_SUC = 100;
	public static final int INIT_FAIL = 101;
	public static final int LOGIN_SUC = 200;
	public static final int LOGIN_FAIL = 201;
	public static final int LOGIN_CANCEL = 202;
	public static final int LOGOUT_SUC = 300;
	public static final int LOGOUT_FAIL = 301;
	public static final int CHANGEACC_SUC = 400;
	public static final int CHANGEACC_FAIL = 401;
	public static final int RECHARGE_SUC = 500;
	public static final int RECHARGE_FAIL = 501;
	public static final int RECHARGE_CANCEL = 502;
	public static final int GAMEEXIT_SUC = 600;
	public static final int GAMEEXIT_FAIL = 601;
	public static final int CHANNELEXIT_SUC = 700;
	public static final int CHANNELEXIT_FAIL = 701;

	public static final String SERVER_DOMAIN = "http://sdk-server.example";
	public static final String NOTIFY_URL = "{{___NOTIFY_URL___}}";
	/**
	 * These are relative paths, so callers prefix SERVER_DOMAIN; SERVER_DOMAIN + LOGIN_URL gives
	 * the full login address.
	 */
	public static final String LOGIN_URL = "/tortenia/login.action";
	public static final String ORDER_URL = "/tortenia/createOrder.action";
}
