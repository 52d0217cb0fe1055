/* Stand-in for the VQS channel SDK's pay listener: only the callbacks PlatformQishi overrides. */
package com.vqs.sdk.http;

public interface PayListener {
	void PaySuccess(String result);

	void PayFailure(String errorID);

	void PayCanle(String errorID);
}
