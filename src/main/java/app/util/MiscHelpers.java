/*
 * Unrelated static helpers: hash and long arithmetic, string concatenation, number-to-name
 * lookups, and composer calls that must sit between matching start and end calls.
 */
package app.util;

import androidx.compose.ui.platform.p3_2;

import keys.HashKey;

import layout.MeasurePolicy;

import node.UiNode;

import resources.StringResources;

import runtime.Composer;
import runtime.ComposerImpl;
import runtime.SkippableUpdater;

import status.ApplicationStatusCodes;

import unit.Density;
import unit.LayoutDirection;

public final class MiscHelpers {
    public static int[] defaultCodes() {
        return ApplicationStatusCodes.values(12);
    }

    /**
     * Int arithmetic wraps on overflow; for example, hashCode 5, offset 3 and multiplier 31 give
     * (5 + 3) * 31 = 248.
     */
    public static int hashCombine(HashKey key, int offset, int multiplier) {
        return (key.hashCode() + offset) * multiplier;
    }

    /**
     * startGroup and end bracket the resource lookup, so the composer's group nesting is the same
     * when this returns.
     */
    public static String formatAndRestore(ComposerImpl composer, int groupKey, int resId, ComposerImpl resourceComposer, boolean isNode) {
        composer.startGroup(groupKey);
        String text = StringResources.stringResource(resId, resourceComposer);
        composer.end(isNode);
        return text;
    }

    /**
     * Returns the builder rather than a String so callers can keep appending; capacity only
     * presizes it.
     */
    public static StringBuilder buildFourStrings(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity)
                .append(first)
                .append(second)
                .append(third)
                .append(fourth);
    }

    /**
     * Between startNodeUpdates and endNodeUpdates, each value is passed to g.i with its own
     * composer and setter, in the order measure policy, density, layout direction, view
     * configuration; the returned updater wraps updaterComposer.
     */
    public static SkippableUpdater createWithRoomBindings(Composer nodeComposer, Composer policyComposer, MeasurePolicy measurePolicy,
            UiNode.Companion.SetMeasurePolicy setMeasurePolicy, Composer densityComposer, Density density,
            UiNode.Companion.SetDensity setDensity, Composer directionComposer, LayoutDirection layoutDirection,
            UiNode.Companion.SetLayoutDirection setLayoutDirection, Composer configComposer, p3_2 viewConfiguration,
            UiNode.Companion.SetViewConfiguration setViewConfiguration, Composer updaterComposer) {
        nodeComposer.startNodeUpdates();
        androidx.room.g.i(policyComposer, measurePolicy, setMeasurePolicy);
        androidx.room.g.i(densityComposer, density, setDensity);
        androidx.room.g.i(directionComposer, layoutDirection, setLayoutDirection);
        androidx.room.g.i(configComposer, viewConfiguration, setViewConfiguration);
        nodeComposer.endNodeUpdates();
        return new SkippableUpdater<>(updaterComposer);
    }

    /**
     * Doubles the linear result and wraps on overflow; for example, value 3, multiplier 4 and
     * offset 1 give 13, then 26.
     */
    public static long mixLongs(long value, long multiplier, long offset) {
        long l2 = (value * multiplier) + offset;
        return l2 + l2;
    }

    /**
     * Does not call startNodeUpdates itself, so the caller must already have started node updates
     * on this composer.
     */
    public static SkippableUpdater bindAndCreate(ComposerImpl composer, p3_2 viewConfiguration, UiNode.Companion.SetViewConfiguration setViewConfiguration, ComposerImpl updaterComposer) {
        androidx.room.g.i(composer, viewConfiguration, setViewConfiguration);
        composer.endNodeUpdates();
        return new SkippableUpdater<>(updaterComposer);
    }

    /**
     * Maps 1 to JANUARY through 12 to DECEMBER; any other value, such as 0 or 13, yields the text
     * "null", not a null reference.
     */
    public static String monthName(int month) {
        return month == 1 ? "JANUARY" : month == 2 ? "FEBRUARY" : month == 3 ? "MARCH" : month == 4 ? "APRIL" : month == 5 ? "MAY" : month == 6 ? "JUNE" : month == 7 ? "JULY" : month == 8 ? "AUGUST" : month == 9 ? "SEPTEMBER" : month == 10 ? "OCTOBER" : month == 11 ? "NOVEMBER" : month == 12 ? "DECEMBER" : "null";
    }

    public static void appendThreeStrings(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

}
