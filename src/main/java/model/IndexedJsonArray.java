/*
 * Serializable page of a JSON array, keeping the items with the offset, limit and total count they
 * were fetched with, and comparing and hashing on all four.
 */
package model;

import java.io.Serializable;

import org.json.JSONArray;

public final class IndexedJsonArray implements Serializable {
	/**
	 * May be null; equals and hashCode both allow for that.
	 */
	public final JSONArray items;
	public final int offset;
	public final int limit;
	public final int total;


	public IndexedJsonArray(JSONArray jsonarray, int offset, int limit, int total) {
		items = jsonarray;
		this.offset = offset;
		this.limit = limit;
		this.total = total;
	}


	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof IndexedJsonArray)) return false;

		IndexedJsonArray other = (IndexedJsonArray) o;

		// The three int fields are checked before items, so mismatched paging ends the check
		// without comparing the arrays.
		if (offset != other.offset) {
			return false;
		}
		if (limit != other.limit) {
			return false;
		}
		if (total != other.total) {
			return false;
		}

		if (items != null ? !items.equals(other.items) : other.items != null) {
			return false;
		}

		return true;
	}


	@Override
	public final int hashCode() {
		// Folds items, offset, limit and total in that order with the factor 31, using the same
		// fields as equals.
		int hc = items != null ? items.hashCode() : 0;
		hc = hc * 31 + offset;
		hc = hc * 31 + limit;
		hc = hc * 31 + total;
		return hc;
	}
}
