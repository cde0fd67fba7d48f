/*
 * Passes the result of a Google sign-in to the shared drive object held by GoogleDriveMgr, storing
 * the authorization code and the error message separately.
 */
package com.belrozo.google_login;

import com.belrozo.videobox.googledrive.GoogleDriveMgr;

import us.zoom.androidlib.util.StringUtil;
import us.zoom.thirdparty.login.google.ZmBaseGoogleAuthActivity;

public class GoogleAuthActivity extends ZmBaseGoogleAuthActivity {
	@Override
	protected void setAuthInfo(String auth_code, String errorMsg){
		// Each value is stored only when non-empty, so if both arrive then both are set, and if
		// neither does nothing changes.
		if(!StringUtil.isEmptyOrNull(auth_code))
			GoogleDriveMgr.getInstance().getGoogleDrive(this).setAuthCode(auth_code);
		if(!StringUtil.isEmptyOrNull(errorMsg))
			GoogleDriveMgr.getInstance().getGoogleDrive(this).setAuthErrorMsg(errorMsg);
	}
}
