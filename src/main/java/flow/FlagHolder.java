/*
 * Exposes a boolean flag both as its current value and as a Flow of changes.
 */
package flow;

import kotlinx.coroutines.flow.Flow;

public interface FlagHolder {
    boolean isEnabled();

    Flow<Boolean> getEnabledFlow();
}
