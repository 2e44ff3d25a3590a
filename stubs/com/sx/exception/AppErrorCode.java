package com.sx.exception;

/**
 * Stand-in for the framework's AppErrorCode: an error type, a message and a url.
 */
public class AppErrorCode {
	private int errortype;
	private String errmsg;
	private String url;

	public AppErrorCode(int errortype, String errmsg, String url) {
		this.errortype = errortype;
		this.errmsg = errmsg;
		this.url = url;
	}

	public int getErrortype() {
		return errortype;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public String getUrl() {
		return url;
	}
}
