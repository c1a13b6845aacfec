/*
 * Adds paging to RecordState, with page starting at 0 and pageSize at 20, and takes both into
 * account in equality and hashing.
 */
package model;

public final class PagedRecordState extends RecordState {
	public int page = 0;
	public int pageSize = 20;


	public PagedRecordState() {
	}


	/**
	 * Copies only the base fields; page and pageSize keep their defaults of 0 and 20.
	 */
	public PagedRecordState(RecordState recordState) {
		super(recordState);
	}


	@Override
	public boolean equals(Object objThat) {
		if (this == objThat) {
			return true;
		}

		if (!(objThat instanceof PagedRecordState)) {
			return false;
		}

		// The base fields must match before page and pageSize are compared.
		if (!super.equals(objThat)) {
			return false;
		}

		PagedRecordState pagedRecordState = (PagedRecordState) objThat;

		if (page != pagedRecordState.page) {
			return false;
		}

		if (pageSize != pagedRecordState.pageSize) {
			return false;
		}
		return true;
	}


	@Override
	public int hashCode() {
		// Extends the base hash with page and then pageSize, using the same fields as equals.
		int hc = super.hashCode();
		hc = hc * 31 + page;
		hc = hc * 31 + pageSize;
		return hc;
	}
}
