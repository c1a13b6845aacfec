/*
 * Gives access to a first StateRecord, accepts a record to prepend, and offers merge, which
 * returns null unless overridden.
 */
package app.snapshot;

import androidx.compose.runtime.snapshots.StateRecord;

public interface StateRecordOwner {
    StateRecord firstRecord();

    void prependRecord(StateRecord record);

    default StateRecord merge(StateRecord older, StateRecord duplicate, StateRecord incoming) {
        return null;
    }
}
