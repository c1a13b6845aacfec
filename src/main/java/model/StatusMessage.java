/*
 * Serializable pair of an int status and a message, with exact-class equality, a hash built from
 * both fields and a text form that names the status.
 */
package model;

import java.io.Serializable;

import status.ApplicationStatusCodes;
import util.IntEnums;

public final class StatusMessage implements Serializable {
	public final int status;
	public final String message;

	public StatusMessage(int status, String message) {
		this.status = status;
		this.message = message;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null) return false;

		Class<?> clazz = o.getClass();
		// Requires exactly this class, not merely an instance of it, so no other type can compare
		// equal.
		if (StatusMessage.class != clazz) return false;


		StatusMessage other = (StatusMessage) o;

		if (message == null) {
			if (other.message != null) {
				return false;
			}
		} else if (!message.equals(other.message)) {
			return false;
		}

		return !(status != other.status);
	}

	@Override
	public int hashCode() {
		// Computes 31·(h(message) + 31) + IntEnums.hashCodeOf(status). With a null message the
		// first part is 31·31 = 961.
		return 31 * ((message == null ? 0 : message.hashCode()) + 31) + IntEnums.hashCodeOf(status);
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		// The status is printed by its name, not as the raw int.
		buf.append("status: ").append(ApplicationStatusCodes.name(status));
		buf.append('\n').append("message: ").append(message);
		return buf.toString();
	}
}
