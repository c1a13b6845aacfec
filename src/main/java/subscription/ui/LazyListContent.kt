/*
 * Fills a lazy list with a single subscription item built from the given state, callbacks and
 * Compose state holders. Each invocation first copies the loading flag from the state into the
 * shared isLoading holder. It then builds the voucher submit action and the voucher input content
 * that the item receives. Its type matches LazyListScope.() -> Unit, so an instance can be passed
 * wherever such list content is expected.
 */
package subscription.ui

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.foundation.lazy.LazyListScope

/**
 * LazyList content invoker
 */
internal class LazyListContent(
    private val state: SubscriptionViewState,
    private val isLoading: androidx.compose.runtime.MutableState<Boolean>,
    private val listState: androidx.compose.ui.focus.FocusManager,
    private val viewConfig: SoftwareKeyboardController,
    private val onError: (String) -> Unit,
    private val errorMessage: androidx.compose.runtime.MutableState<String>,
    private val context: android.content.Context,
    private val title: String,
    private val subtitle: String,
    private val footer: String,
    private val isActivating: androidx.compose.runtime.MutableState<Boolean>,
    private val onRetry: () -> Unit,
    private val navigator: androidx.compose.ui.unit.LayoutDirection,
    private val selectedIndex: Int,
    private val onSubscribe: () -> Unit,
    private val theme: androidx.compose.foundation.interaction.MutableInteractionSource,
    private val scrollController: androidx.compose.ui.focus.FocusRequester,
    private val onPurchase: () -> Unit,
    private val onRestore: () -> Unit,
    private val onClose: () -> Unit,
    private val isEnabled: androidx.compose.runtime.MutableState<Boolean>
) : Function1<androidx.compose.foundation.lazy.LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // This runs on every invocation, so the holder mirrors the latest state before the item is
        // built.
        isLoading.value = state.isLoading
        val voucherActivationAction = VoucherSubmitAction(state, listState, viewConfig, onError, errorMessage)
        val voucherActivationHandler = VoucherInputContent(context, title, subtitle, footer)
        scope.item {
            // The arguments are positional, so their order must match SubscriptionLazyItem's
            // parameter list; the resulting object is then invoked with the item scope.
            SubscriptionLazyItem(
                listState, isActivating, state, onRetry, navigator, selectedIndex, onSubscribe,
                voucherActivationAction, theme, scrollController, voucherActivationHandler, onPurchase,
                onRestore, onClose, errorMessage, isEnabled, isLoading
            )(this)
        }
    }
}
