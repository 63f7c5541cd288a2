package com.tortenia.quicksdk.listener;

import com.tortenia.quicksdk.entity.LoginInfo;
import com.tortenia.quicksdk.entity.PayInfo;

/**
 * Results of the channel's calls, with the state codes of Constant.
 */
public interface QuickSdkListener {
	void onChangeAcc(LoginInfo info, int stateCode);

	void onCallback(int stateCode);

	void onLogin(LoginInfo info, int stateCode);

	void onRecharge(PayInfo payInfo, int stateCode);
}
