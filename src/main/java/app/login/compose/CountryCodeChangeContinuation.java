/*
 * Applies a country-code change to the login view model's UI state as a coroutine body. The
 * constructor captures the view model and the new code. create copies both into a fresh instance
 * for each start, and invoke chains create with invokeSuspend. invokeSuspend reads uiState, builds
 * a replacement LoginState that carries the code, and swaps it in with compare-and-set, finishing
 * without ever suspending.
 */
package app.login.compose;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import tv.accedo.elevate.feature.login.ui.login.LoginViewModel;

@DebugMetadata(c = "tv.accedo.elevate.feature.login.ui.login.LoginViewModel$onCountryCodeChange$1", f = "LoginViewModel.kt", l = {}, m = "invokeSuspend")
public final class CountryCodeChangeContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // The country code written into the new state; create passes it unchanged to each fresh
    // instance.
    public final String $countryCode;
    public final LoginViewModel this$0;

    public CountryCodeChangeContinuation(LoginViewModel loginViewModel, String str, Continuation<? super CountryCodeChangeContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = loginViewModel;
        this.$countryCode = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets its own instance holding the same view model and code; the first
        // argument is not used.
        return (Continuation<Unit>) (Continuation) new CountryCodeChangeContinuation(this.this$0, this.$countryCode, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to a scope and handed to create with the completion, then the
        // new instance runs with Unit as its incoming result.
        return ((CountryCodeChangeContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the incoming result carries a failure, so no state change happens on a
        // failed resumption.
        ResultKt.throwOnFailure(obj);
        MutableStateFlow mutableStateFlow = this.this$0.uiState;
        String str = this.$countryCode;
        Object value;
        LoginState loginState;
        // Retry until the new state is set atomically.
        do {
            value = mutableStateFlow.getValue();
            loginState = (LoginState) value;
        } while (!mutableStateFlow.compareAndSet(value, LoginState.copy$default(loginState, false, false, false, false, null, str, null, null, null, 0, null, null, 16347)));
        // Returns Unit straight away, because nothing in the body suspends.
        return Unit.INSTANCE;
    }
}
