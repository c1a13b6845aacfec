/*
 * Marker type for login actions, and LoginActionIdle is one shared instance with no state.
 */
package tv.accedo.elevate.feature.login.ui.login;

public interface LoginAction {
    final class LoginActionIdle implements LoginAction {
        public static final LoginActionIdle INSTANCE = new LoginActionIdle();
    }
}
