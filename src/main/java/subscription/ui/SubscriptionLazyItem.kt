package subscription.ui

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
                x.q1_2.h(Modifier)
                    .noRippleClickable(DismissDialogAction2(focusManager, isFocused))

            // Column layout node
            p2.startReplaceableGroup(-483455358)
            val measurePolicy = x.s_2.a(androidx.compose.foundation.layout.Arrangement.c, androidx.compose.ui.Alignment.a_3.m, p2)
            p2.startReplaceableGroup(-1323940314)
            val density = p2.consume(LocalDensity)
            val currentLayoutDirection = p2.consume(LocalLayoutDirection)
            val viewConfiguration = p2.consume(LocalViewConfiguration)
            val factory = ComposeUiNode.Constructor
            val skippableContent = q1.r_2.b(modifier)
            if (p2.applier !is Applier<*>) {
                androidx.activity.o_2.s()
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
            androidx.room.g.i(p2, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            androidx.room.g.i(p2, density, ComposeUiNode.SetDensity)
            androidx.room.g.i(p2, currentLayoutDirection, ComposeUiNode.SetLayoutDirection)
            com.brightcove.player.concurrency.e_2.e(
                0,
                skippableContent,
                androidx.activity.p.c(p2, viewConfiguration, ComposeUiNode.SetViewConfiguration, p2),
                p2,
                2058660585,
                -1278208651,
            )
            // The header appears only when not loading.
            if (!state.isLoading) {
                val headerModifier = x.q1_2.i(Modifier)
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
                    androidx.activity.q_2.e(
                        headerModifier,
                        androidx.compose.ui.graphics.Brush.a_2.a(f0.n2_2.t0(start, end), 0.0f, 0.0f, 14),
                        null,
                        6,
                    ),
                    p2,
                    ((`$changed` shr 6) and 0xe) or ((`$changed` shr 18) and 0x70),
                    0,
                )
            }
            p2.endReplaceableGroup()
            // Children read the layoutDirection passed in, not the ambient one.
            n0.m0_2.a(
                arrayOf<ProvidedValue<*>>(LocalLayoutDirection provides layoutDirection),
                u0.b_2.b(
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
