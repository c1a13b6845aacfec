package tv.accedo.elevate.feature.search

import androidx.activity.o_2
import androidx.compose.ui.platform.k1_2

import h0.x_2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import q1.r_2

import search.SearchComposables

import x.j1_2
import x.q1_2

/**
 * Holds the two values the click action captures. Each call compares them against the previous
 * call to decide whether the stored action can be reused.
 */
class SearchContentLambda(
    val onOkAboutMenuButton: we.g<Unit>,
    val expandedState: MutableState<Boolean>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, count: Int) {
        if ((count and 0x0000000B) == 0x00000002 && composer.j()) {
            composer.D()
        } else {
            // Row laid out over the full width with 16 of padding
            val modifier = o_2.w(q1_2.i(androidx.compose.ui.Modifier.a_2.a), 16)
            val horizontalArrangement = androidx.compose.foundation.layout.Arrangement.e
            composer.s(693286680)
            val measurePolicy = j1_2.a(horizontalArrangement, androidx.compose.ui.Alignment.a_3.j, composer)
            composer.s(-1323940314)
            val density = composer.x(k1_2.e_4)
            val layoutDirection = composer.x(k1_2.k_3)
            val viewConfiguration = composer.x(k1_2.p_2)
            val nodeFactory = s1.e_2.a_2.b_4
            val skippableUpdate = r_2.b(modifier)
            // If composer.k() is not an androidx.compose.runtime.Applier, this throws before any row node is created.
            if (composer.k() !is androidx.compose.runtime.Applier<*>) {
                o_2.s()
                throw NullPointerException()
            }
            composer.A()
            if (composer.g()) {
                composer.u(nodeFactory)
            } else {
                composer.m()
            }
            composer.B()
            androidx.room.g.i(composer, measurePolicy, s1.e_2.a_2.e_4)
            androidx.room.g.i(composer, density, s1.e_2.a_2.d_4)
            androidx.room.g.i(composer, layoutDirection, s1.e_2.a_2.f)
            com.brightcove.player.concurrency.e_2.e(
                0,
                skippableUpdate,
                androidx.activity.p.c(composer, viewConfiguration, s1.e_2.a_2.g, composer),
                composer,
                2058660585,
                511388516
            )
            // Click action is remembered until either captured value changes
            val invalid = composer.J(onOkAboutMenuButton) or composer.J(expandedState)
            var onClick = composer.t()
            // A new ActivateAndDispatchAlt is built and stored when either captured value changed,
            // or when the stored slot still holds androidx.compose.runtime.Composer.a_2.a.
            if (invalid || onClick == androidx.compose.runtime.Composer.a_2.a) {
                onClick = ActivateAndDispatchAlt(
                    onOkAboutMenuButton,
                    expandedState,
                )
                composer.n(onClick)
            }
            composer.I()
            // The button's content always comes from SearchComposables.okButtonContent.
            x_2.a(
                onClick as () -> Unit,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                SearchComposables.okButtonContent,
                composer,
                805306368,
                510
            )
            ac.d_2.g(composer)
        }
    }
}
