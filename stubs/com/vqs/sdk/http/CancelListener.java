/* Stand-in for the VQS channel SDK's user-centre listener: only the callbacks PlatformQishi overrides. */
package com.vqs.sdk.http;

public interface CancelListener {
	void CancelSuccess(String result);

	void CancelFailure(String errorID);
}
