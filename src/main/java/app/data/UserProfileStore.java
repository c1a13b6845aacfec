/*
 * Declares a user profile store. It has suspending writers for the full phone number, user info
 * and clearing, synchronous getters for provider and phone number, and a Flow of Long values from
 * getLocalDataUpdateFLow.
 */
package app.data;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import tv.accedo.elevate.domain.model.account.IntermediateFirebaseUserInfo;
import tv.accedo.elevate.domain.model.account.Provider;

public interface UserProfileStore {

    Object setFullPhoneNumber(String fullPhoneNumber, Continuation<? super Unit> continuation);

    Object updateUser(IntermediateFirebaseUserInfo firebaseUser, Continuation<? super Unit> continuation);

    Object clearUserData(Continuation<? super Unit> continuation);

    public abstract Provider provider();

    public abstract String phoneNumber();

    public abstract Flow<Long> getLocalDataUpdateFLow();
}
