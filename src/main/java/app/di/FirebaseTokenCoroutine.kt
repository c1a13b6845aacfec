/*
 * Sets the application status to FIREBASE_TOKEN_ERROR when the token flow reports TokenError while
 * the user is logged in; every other token state, and any error while logged out, leaves state
 * unchanged.
 */
package app.di

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.shareIn
import androidx.lifecycle.viewModelScope
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.FirebaseTokenState
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import login.firebase.FirebaseStatusTokenObserver

suspend fun ElevateViewModel.observeFirebaseToken(tokenFlowSource: FirebaseStatusTokenObserver) {
    // Sharing eagerly in viewModelScope starts the upstream at once; a shared flow never
    // completes, so this call suspends until it is cancelled.
    tokenFlowSource.tokenFlow()
        .shareIn(viewModelScope, SharingStarted.Eagerly)
        .collect {
            when (it) {
                FirebaseTokenState.TokenError -> {
                    if (authState.value.isLoggedIn) {
                        updateState { state -> state.copy(status = ApplicationStatus.FIREBASE_TOKEN_ERROR) }
                    }
                }

                else -> Unit
            }
        }
}
