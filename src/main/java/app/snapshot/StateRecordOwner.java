package app.snapshot;

import app.snapshot.h0_2;

public interface StateRecordOwner {
    h0_2 firstRecord();

    void prependRecord(h0_2 record);

    /**
     * The default returns null whatever the arguments. Implementations may override it.
     */
    default h0_2 merge(h0_2 older, h0_2 duplicate, h0_2 incoming) {
        return null;
    }
}
