/*
 * Exposes the latest lifecycle event of the composition's LifecycleOwner as a composable value. A
 * MutableState is remembered across recompositions and starts at ON_ANY. A LifecycleObserverEffect
 * is attached through DisposableEffect, and the state's current value is returned.
 */
package tv.accedo.elevate.feature.login;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import androidx.compose.runtime.SnapshotStateKt;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.EffectsKt;

public final class LifecycleEventKt {
    public static final Lifecycle.Event rememberLifecycleEvent(androidx.compose.runtime.Composer composer) {
        composer.startReplaceableGroup(704890941);
        LifecycleOwner lifecycleOwner = (LifecycleOwner) composer.consume(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner());
        composer.startReplaceableGroup(-492369756);
        Object rememberedValue = composer.rememberedValue();
        // Empty marks the first composition at this spot, and only then is the state created and
        // stored, so later recompositions reuse the same object.
        if (rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            rememberedValue = SnapshotStateKt.mutableStateOf(Lifecycle.Event.ON_ANY, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(rememberedValue);
        }
        composer.endReplaceableGroup();
        MutableState state = (MutableState) rememberedValue;
        // Keying on lifecycleOwner makes Compose dispose this effect and build a new one when the
        // owner changes.
        EffectsKt.DisposableEffect(lifecycleOwner, new LifecycleObserverEffect(lifecycleOwner, state), composer, 8);
        Lifecycle.Event event = (Lifecycle.Event) state.getValue();
        composer.endReplaceableGroup();
        return event;
    }
}
