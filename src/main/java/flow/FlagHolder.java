package flow;

import kh.f_2;

/**
 * Gives one boolean flag two ways: read directly, or through getEnabledFlow.
 */
public interface FlagHolder {
    boolean isEnabled();

    f_2<Boolean> getEnabledFlow();
}
