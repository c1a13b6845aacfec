/*
 * Mutable, serializable record of an active flag, an update time and a label, with copy
 * construction and field-wise equality.
 */
package model;

import java.io.Serializable;
import java.util.Date;

public class RecordState implements Serializable
{
	public RecordState() {
		
	}


	public RecordState(String label) {
		this.label = label;
	}
	
	
	/**
	 * A null source leaves every field at its default of false or null. updatedAt is copied by
	 * reference, so both records share one Date object.
	 */
	public RecordState(RecordState recordState) {
		if(recordState != null)
		{
			this.active = recordState.active;
			this.updatedAt = recordState.updatedAt;
			this.label = recordState.label;
		}
	}

	
	@Override
	public boolean equals(Object objThat)
	{
		if(this == objThat)
		{
			return true;
		}

		if (!(objThat instanceof RecordState))
		{
			return false;
		}

		RecordState recordState = (RecordState) objThat;

		if (active != recordState.active)
		{
			return false;
		}
		
		// Both updatedAt and label are compared null-safely, so two nulls are equal.
		if ((updatedAt != null) ? !updatedAt.equals(recordState.updatedAt) : recordState.updatedAt != null)
		{
			return false;
		}

		if ((label != null) ? !label.equals(recordState.label) : recordState.label != null)
		{
			return false;
		}

		return true;
	}


	@Override
	public int hashCode()
	{
		// Starts from 1 or 0 for active. For example, an active record with both other fields null
		// hashes to 1·31·31 = 961.
		int hc = active ? 1 : 0;
		hc = hc * 31 + ((updatedAt != null) ? updatedAt.hashCode() : 0);
		hc = hc * 31 + ((label != null) ? label.hashCode() : 0);
		return hc;
	}


	public boolean active = false;
	public Date updatedAt;
	public String label;
}
