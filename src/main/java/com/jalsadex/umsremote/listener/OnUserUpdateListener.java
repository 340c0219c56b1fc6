/*
 * User listener that adds an account-update callback to the inherited onFailure.
 */
package com.jalsadex.umsremote.listener;

import com.jalsadex.umsremote.data.User;

public interface OnUserUpdateListener extends IServiceBaseListener{

	/***
	 * 账户更新
	 * @param userData
	 */
	void onUserUpdate(User userData);

}
