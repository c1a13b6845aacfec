/*
 * Exception carrying an int status code and an optional detail text; its message always starts
 * with IntEnums.errorName of the code.
 */
package model;

import util.IntEnums;

public final class ApiException2 extends Exception {
	public final String detailMessage;
	public final int statusCode;


	/**
	 * Here detailMessage stays null, so toString prints "detailMessage: null".
	 */
	public ApiException2(int statusCode, Throwable cause) {
		super(IntEnums.errorName(statusCode), cause);
		this.statusCode = statusCode;
		this.detailMessage = null;
	}


	public ApiException2(int statusCode, String detailMessage, Exception cause) {
		// The message is the code's name, a space, then the detail text.
		super(IntEnums.errorName(statusCode)+ " " + detailMessage, cause);
		this.statusCode = statusCode;
		this.detailMessage = detailMessage;
	}


	/**
	 * Without a code, status 4 is used for both the message prefix and statusCode.
	 */
	public ApiException2(String detailMessage) {
		super(IntEnums.errorName(4) + " " + detailMessage);
		this.statusCode = 4;
		this.detailMessage = detailMessage;
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		// Prints the code's name rather than the exception message.
		buf.append("statusCode: ").append(IntEnums.errorName(statusCode));
		buf.append('\n').append("detailMessage: ").append(detailMessage);
		return buf.toString();
	}
}
