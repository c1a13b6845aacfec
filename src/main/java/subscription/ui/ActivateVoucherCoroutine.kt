/*
 * Redeems one voucher code through the view model's subscription store and reflects each stage in
 * its uiState. Loading is set first and is then replaced by success, a business failure or an
 * error. A store result whose success is not true counts the attempt and records the code, while a
 * failed Result only raises the error flag.
 */
package subscription.ui

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel
import timber.log.Timber

/**
 * Activate voucher coroutine
 */
internal class ActivateVoucherCoroutine(private val viewModel: SubscriptionsViewModel, private val voucherCode: String) {
    suspend fun run() {
        viewModel.uiState.update {
            it.copy(
                isLoading = true,
                isRedeemedSuccess = false,
                isError = false
            )
        }

        // With an empty code no request is made, and only the loading flag is cleared.
        if (voucherCode.isNotEmpty()) {
            val voucherResult = viewModel.subscriptionStore.activateVoucher(voucherCode)
            if (voucherResult.isSuccess) {
                val result = voucherResult.getOrThrow()
                // A null success is treated like false, so only an explicit true marks the voucher
                // redeemed.
                if (result.success == true) {
                    viewModel.uiState.update {
                        it.copy(
                            isLoading = false,
                            isRedeemedSuccess = true,
                            isError = false
                        )
                    }
                } else {
                    // The code list is deduplicated but the attempt counter is not: failing code A
                    // twice leaves the list as [A] while failedVoucherAttempts goes from 0 to 2.
                    viewModel.uiState.update { it ->
                        val earlierFailedVouchers = it.failedVouchersCode.toMutableList()
                        earlierFailedVouchers.add(voucherCode)
                        val updatedFailedVoucherAttempts = it.failedVoucherAttempts + 1
                        it.copy(
                            isLoading = false,
                            isRedeemedSuccess = false,
                            isError = true,
                            errorCode = result.code,
                            errorData = result.errorData,
                            failedVouchersCode = earlierFailedVouchers.toSet().toList(),
                            failedVoucherAttempts = updatedFailedVoucherAttempts
                        )
                    }
                }
            }
            // A failed Result is logged here and shown as an error.
            val error = voucherResult.exceptionOrNull()
            // After a successful Result this is null, so the states set above are not overwritten.
            error?.let {
                Timber.d("Error: ${it.message}", it)
                viewModel.uiState.update { state -> state.copy(isLoading = false, isError = true) }
            }
        } else {
            viewModel.uiState.update { it.copy(isLoading = false) }
        }
    }
}
