/*
 * Holds one hash string with a plain getter and setter.
 */
package com.lanvaza.bean;

public class MemberHash {

	String hash;

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}
	
}
