@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package tv.accedo.elevate.feature.search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth

import androidx.compose.material.Button

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import androidx.compose.ui.layout.materializerOf

import search.SearchComposables

import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.ui.unit.dp

/**
 * Holds the two values the click action captures. Each call compares them against the previous
 * call to decide whether the stored action can be reused.
 */
class SearchContentLambda(
    val onOkAboutMenuButton: kotlin.reflect.KFunction<Unit>,
    val expandedState: MutableState<Boolean>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, count: Int) {
        if ((count and 0x0000000B) == 0x00000002 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Row laid out over the full width with 16 of padding
            val modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(16.dp)
            val horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center
            composer.startReplaceableGroup(693286680)
            val measurePolicy = rowMeasurePolicy(horizontalArrangement, androidx.compose.ui.Alignment.Top, composer)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(androidx.compose.ui.platform.LocalDensity)
            val layoutDirection = composer.consume(androidx.compose.ui.platform.LocalLayoutDirection)
            val viewConfiguration = composer.consume(androidx.compose.ui.platform.LocalViewConfiguration)
            val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
            val skippableUpdate = materializerOf(modifier)
            // If composer.applier is not an androidx.compose.runtime.Applier, this throws before any row node is created.
            if (composer.applier !is androidx.compose.runtime.Applier<*>) {
                androidx.compose.runtime.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composer).set(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composer).set(density, androidx.compose.ui.node.ComposeUiNode.SetDensity)
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composer).set(layoutDirection, androidx.compose.ui.node.ComposeUiNode.SetLayoutDirection)
            skippableUpdate.invoke(androidx.compose.runtime.SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer.also { androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(it).set(viewConfiguration, androidx.compose.ui.node.ComposeUiNode.SetViewConfiguration) }), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(511388516)
            // Click action is remembered until either captured value changes
            val invalid = composer.changed(onOkAboutMenuButton) or composer.changed(expandedState)
            var onClick = composer.rememberedValue()
            // A new ActivateAndDispatchAlt is built and stored when either captured value changed,
            // or when the stored slot still holds androidx.compose.runtime.Composer.Empty.
            if (invalid || onClick == androidx.compose.runtime.Composer.Empty) {
                onClick = ActivateAndDispatchAlt(
                    onOkAboutMenuButton,
                    expandedState,
                )
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceableGroup()
            // The button's content always comes from SearchComposables.okButtonContent.
            Button(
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
            composer.endReplaceableGroup(); composer.endNode(); composer.endReplaceableGroup(); composer.endReplaceableGroup()
        }
    }
}
