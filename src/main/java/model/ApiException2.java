package model;

import android.support.v4.media.session.c_2;

/**
 * The message always begins with c_2.a(statusCode), and statusCode is kept for callers.
 */
public final class ApiException2 extends Exception {
	public final String detailMessage;
	public final int statusCode;


	public ApiException2(int statusCode, Throwable cause) {
		super(c_2.a(statusCode), cause);
		this.statusCode = statusCode;
		// With this constructor, detailMessage is always null.
		this.detailMessage = null;
	}


	public ApiException2(int statusCode, String detailMessage, Exception cause) {
		super(c_2.a(statusCode)+ " " + detailMessage, cause);
		this.statusCode = statusCode;
		this.detailMessage = detailMessage;
	}


	/**
	 * Detail-only errors always get status code 4.
	 */
	public ApiException2(String detailMessage) {
		super(c_2.a(4) + " " + detailMessage);
		this.statusCode = 4;
		this.detailMessage = detailMessage;
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		// Uses c_2.i for the code rather than the exception message.
		buf.append("statusCode: ").append(c_2.i(statusCode));
		buf.append('\n').append("detailMessage: ").append(detailMessage);
		return buf.toString();
	}
}
