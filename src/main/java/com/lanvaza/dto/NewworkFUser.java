package com.lanvaza.dto;

import java.io.Serializable;

/**
 * Whether this kind of notification goes out by e-mail and by phone.
 */
public class NewworkFUser implements Serializable {

	private boolean email;
	private boolean mobile;

	public boolean isEmail() {
		return email;
	}

	public void setEmail(boolean email) {
		this.email = email;
	}

	public boolean isMobile() {
		return mobile;
	}

	public void setMobile(boolean mobile) {
		this.mobile = mobile;
	}
}
