/*
 * Declares authentication operations: device registration, sign-in with a credential, SVOD
 * username and password login, an SMS code request and verify pair, token fetches, sign-out and
 * session clearing. Every member except currentUserCredentials is suspending: it takes a
 * Continuation, returns Object for the suspension marker and resolves to a Kotlin Result, so
 * callers check that Result for failure.
 */
package app.data;

import kotlin.Result;
import kotlin.Unit;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GetTokenResult;

import kotlin.coroutines.Continuation;

import tv.accedo.elevate.domain.model.account.IntermediateFirebaseUserInfo;
import tv.accedo.elevate.domain.model.account.SvodUserCredentials;
import tv.accedo.elevate.domain.model.account.UserCredentials;
import tv.accedo.elevate.domain.model.device.DeviceInfo;
import tv.accedo.elevate.domain.model.login.SendSMSResponse;

public interface AuthService {

    Object registerDevice(
            DeviceInfo deviceInfo,
            String appName,
            Continuation<? super Result<Unit>> continuation
    );

    Object signOut(Continuation<? super Result<Unit>> continuation);

    Object fetchIdToken(Continuation<? super Result<String>> continuation);

    /**
     * Both this and verifySmsCode resolve to an IntermediateFirebaseUserInfo on success.
     */
    Object signInWithCredential(
            AuthCredential credential,
            Continuation<? super Result<IntermediateFirebaseUserInfo>> continuation
    );

    Object clearSession(Continuation<? super Result<Unit>> continuation);

    Object loginSvod(
            String username,
            String password,
            Continuation<? super Result<SvodUserCredentials>> continuation
    );

    /**
     * The only synchronous member here: it returns credentials directly, with no Continuation and
     * no Result wrapper.
     */
    UserCredentials currentUserCredentials();

    Object requestSmsCode(
            String phoneNumber,
            String countryCode,
            Continuation<? super Result<SendSMSResponse>> continuation
    );

    /**
     * Takes the entered code together with a request id string.
     */
    Object verifySmsCode(
            String code,
            String requestId,
            Continuation<? super Result<IntermediateFirebaseUserInfo>> continuation
    );

    Object fetchTokenResult(Continuation<? super Result<? extends GetTokenResult>> continuation);
}
