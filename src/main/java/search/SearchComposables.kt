package search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import d1.v_2
import h0.n9_2
import h0.w2_2
import tv.app1001.android.R
import ui.components.ButtonPlaceholder
import ui.resources.StringResources
import v1.b_2
import x.q1_2
import androidx.compose.ui.Modifier

/**
 * Icon slots read the tint from v_2.i; only the crown icon carries a non-empty content
 * description.
 */
object SearchComposables {

    val closeIconContent: @Composable () -> Unit = {
        w2_2.a(
            b_2.a(R.drawable.close),
            contentDescription = "",
            tint = v_2.i
        )
    }

    /**
     * The RowScope receiver means this, the placeholder and the OK label can only be invoked
     * inside a row-scoped slot.
     */
    val crownIconContent: @Composable RowScope.() -> Unit = {
        w2_2.a(
            b_2.a(R.drawable.crown_1001),
            contentDescription = "crown",
            tint = v_2.i
        )
    }

    val placeholderContent: @Composable RowScope.() -> Unit = {
        ButtonPlaceholder(modifier = q1_2.r(Modifier.a_2.a, null, 3))
    }

    val okButtonContent: @Composable RowScope.() -> Unit = {
        n9_2.b(
            StringResources.string(id = R.string.okButton)
        )
    }

    val contentUnavailableContent: @Composable () -> Unit = {
        n9_2.b(
            StringResources.string(id = R.string.contentDetailUnavailable)
        )
    }
}
