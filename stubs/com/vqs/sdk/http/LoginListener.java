/* Stand-in for the VQS channel SDK's login listener: only the callbacks PlatformQishi overrides. */
package com.vqs.sdk.http;

public interface LoginListener {
	void LoginSuccess(String result, String userID, String userName, String logintime, String sign);

	void LoginFailure(String errorID);

	void LoginCanle(String errorID);
}
