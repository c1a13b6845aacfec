@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package subscription.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.LayoutDirection
import app.theme.LocalAppColors as LocalThemeColors
import tv.accedo.elevate.feature.subscription.screens.subscription.noRippleClickable

/**
 * Content of one lazy list item: a column holding the voucher header and the options body.
 */
@OptIn(InternalComposeApi::class)
public class SubscriptionLazyItem(
    private val focusManager: androidx.compose.ui.focus.FocusManager,
    private val isFocused: MutableState<Boolean>,
    private val state: SubscriptionViewState,
    private val onClose: () -> Unit,
    private val layoutDirection: LayoutDirection,
    private val `$changed`: Int,
    private val onClick: () -> Unit,
    private val onSelect: () -> Unit,
    private val viewModel: androidx.compose.foundation.interaction.MutableInteractionSource,
    private val dialogState: androidx.compose.ui.focus.FocusRequester,
    private val retry: () -> Unit,
    private val fetchOptions: () -> Unit,
    private val onCancel: () -> Unit,
    private val onConfirm: () -> Unit,
    private val voucherCode: MutableState<String>,
    private val resetError: MutableState<Boolean>,
    private val voucherError: MutableState<Boolean>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int,
    ) {
        // Skips only when the masked bits equal 16 and the composer allows skipping.
        if ((p3 and 0x51) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            // Any click in the column goes to DismissDialogAction2, with no ripple shown.
            val modifier =
                Modifier.fillMaxSize()
                    .noRippleClickable(DismissDialogAction2(focusManager, isFocused))

            // Column layout node
            p2.startReplaceableGroup(-483455358)
            val measurePolicy = androidx.compose.foundation.layout.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, p2)
            p2.startReplaceableGroup(-1323940314)
            val density = p2.consume(LocalDensity)
            val currentLayoutDirection = p2.consume(LocalLayoutDirection)
            val viewConfiguration = p2.consume(LocalViewConfiguration)
            val factory = ComposeUiNode.Constructor
            val skippableContent = androidx.compose.ui.layout.materializerOf(modifier)
            if (p2.applier !is Applier<*>) {
                androidx.compose.runtime.invalidApplier()
                throw NullPointerException()
            }
            p2.startReusableNode()
            // inserting is true on first composition, so the node is created once and reused
            // afterwards.
            if (p2.inserting) {
                p2.createNode(factory)
            } else {
                p2.useNode()
            }
            p2.disableReusing()
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(p2).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(p2).set(density, ComposeUiNode.SetDensity)
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(p2).set(currentLayoutDirection, ComposeUiNode.SetLayoutDirection)
            skippableContent.invoke(androidx.compose.runtime.SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(p2.also { androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(it).set(viewConfiguration, ComposeUiNode.SetViewConfiguration) }), p2, 0)
            p2.startReplaceableGroup(2058660585)
            p2.startReplaceableGroup(-1278208651)
            // The header appears only when not loading.
            if (!state.isLoading) {
                val headerModifier = Modifier.fillMaxWidth()
                p2.startReplaceableGroup(2078440337)
                val startColors = p2.consume(LocalThemeColors)
                p2.endReplaceableGroup()
                val start = startColors.primary
                p2.startReplaceableGroup(2078440337)
                val endColors = p2.consume(LocalThemeColors)
                p2.endReplaceableGroup()
                val end = endColors.primary
                // Passes (shr 6 and 0xe) or (shr 18 and 0x70); for example 0x40 gives 0x1.
                VoucherInputCard(
                    onClose,
                    layoutDirection,
                    headerModifier.background(
                        androidx.compose.ui.graphics.Brush.horizontalGradient(listOf(start, end)),
                    ),
                    p2,
                    ((`$changed` shr 6) and 0xe) or ((`$changed` shr 18) and 0x70),
                    0,
                )
            }
            p2.endReplaceableGroup()
            // Children read the layoutDirection passed in, not the ambient one.
            androidx.compose.runtime.CompositionLocalProvider(
                arrayOf<ProvidedValue<*>>(LocalLayoutDirection provides layoutDirection),
                androidx.compose.runtime.internal.composableLambda(
                    p2,
                    763973105,
                    SubscriptionOptionsContent(
                        state,
                        onClick,
                        `$changed`,
                        onSelect,
                        viewModel,
                        dialogState,
                        retry,
                        fetchOptions,
                        onCancel,
                        onConfirm,
                        isFocused,
                        voucherCode,
                        resetError,
                        voucherError,
                    ),
                ),
                p2,
                56,
            )
            p2.endReplaceableGroup()
            p2.endNode()
            p2.endReplaceableGroup()
            p2.endReplaceableGroup()
        }
    }
}
