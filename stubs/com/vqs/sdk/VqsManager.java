/*
 * Stand-in for the VQS channel SDK's manager, a sign-in and billing service: no screens and no
 * network. The login screen signs in the account that a test or the example set, and payment
 * answers unpaid unless a test's own call has set it paid.
 */
package com.vqs.sdk;

import android.app.Activity;
import android.util.Log;

import com.vqs.sdk.http.CancelListener;
import com.vqs.sdk.http.LoginListener;
import com.vqs.sdk.http.PayListener;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class VqsManager {
	private static final String TAG = "VqsManager";
	private static final VqsManager instance = new VqsManager();

	private LoginListener loginListener;
	private PayListener payListener;
	private CancelListener cancelListener;
	private String userID;
	private String userName;
	private boolean paid;

	public static VqsManager getInstance() {
		return instance;
	}

	public void init(Activity activity) {
		Log.i(TAG, "init with " + activity);
	}

	public void setLoginListener(LoginListener listener) {
		loginListener = listener;
	}

	public void setPayListener(PayListener listener) {
		payListener = listener;
	}

	public void setCancelListener(CancelListener listener) {
		cancelListener = listener;
	}

	/* The account that the login screen signs in; null leaves the screen to be closed. */
	public void setAccount(String userID, String userName) {
		this.userID = userID;
		this.userName = userName;
	}

	/* Only a test's own call sets the player paid. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	/* The login screen. */
	public void play() {
		if (loginListener == null) {
			return;
		}
		if (userID == null) {
			loginListener.LoginCanle("cancel");
			return;
		}
		String logintime = String.valueOf(System.currentTimeMillis() / 1000);
		loginListener.LoginSuccess("success", userID, userName, logintime, sign(userID + userName + logintime));
	}

	/* Closes the login screen and the user centre, signing the account out. */
	public void loginCancel() {
		Log.i(TAG, "loginCancel");
		if (cancelListener != null) {
			cancelListener.CancelSuccess("success");
		}
	}

	public void Pay(String money, String orderId) {
		Log.i(TAG, "Pay " + money + " for order " + orderId);
		if (payListener == null) {
			return;
		}
		if (paid) {
			payListener.PaySuccess(orderId);
		} else {
			payListener.PayFailure("unpaid");
		}
	}

	private static String sign(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
