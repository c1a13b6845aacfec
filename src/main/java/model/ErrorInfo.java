/*
 * Serializable value pair of an error code and its display name, with null-safe equality, a
 * matching hash and a two-line text form.
 */
package model;

import java.io.Serializable;

public final class ErrorInfo implements Serializable {
	public final String code;
	public final String displayName;


	public ErrorInfo(String code, String displayName) {
		this.code = code;
		this.displayName = displayName;
	}


	@Override
	public final boolean equals(Object objThat) {
		if (this == objThat) {
			return true;
		}

		if (!(objThat instanceof ErrorInfo)) {
			return false;
		}

		ErrorInfo that = (ErrorInfo) objThat;

		// Either field may be null; two nulls count as equal, while null against a non-null value
		// does not.
		if (code != null ? !code.equals(that.code) : that.code != null) {
			return false;
		}
		if (displayName != null ? !displayName.equals(that.displayName) : that.displayName != null) {
			return false;
		}

		return true;
	}


	@Override
	public final int hashCode() {
		// Combines both fields as 31·h(code) + h(displayName), with null hashing to 0, so equal
		// objects always hash alike.
		int hc = code != null ? code.hashCode() : 0;
		hc = hc * 31 + (displayName != null ? displayName.hashCode() : 0);
		return hc;
	}


	@Override
	public final String toString() {
		StringBuilder buf = new StringBuilder();
		// Produces two lines, "code: …" and "displayName: …"; a null field prints as "null".
		buf.append("code: ").append(code);
		buf.append('\n').append("displayName: ").append(displayName);
		return buf.toString();
	}

}
