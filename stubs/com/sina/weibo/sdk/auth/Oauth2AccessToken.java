/*
 * 替身：新浪微博 SDK 的 com.sina.weibo.sdk.auth.Oauth2AccessToken。expires_in 为秒数，过期时间 = 现在 + expires_in。
 */
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
	private String token = "";
	private String uid = "";
	private long expiresTime;

	public Oauth2AccessToken() {
	}

	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		try {
			this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		} catch (Exception e) {
			this.expiresTime = 0;
		}
	}

	public boolean isSessionValid() {
		return token != null && token.length() > 0 && expiresTime > System.currentTimeMillis();
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
