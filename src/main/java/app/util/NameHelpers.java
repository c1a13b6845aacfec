/*
 * Static helpers for hashing, string joining, a fixed main-dispatcher factory iterator, composer
 * group calls and number-to-name lookups.
 */
package app.util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.SkippableUpdater;

import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class NameHelpers {
    /**
     * The result depends on the hashes of the list's elements; for example, hashCode 2, offset 1
     * and multiplier 31 give 93, wrapping on int overflow.
     */
    public static int hashCombineList(List list, int offset, int multiplier) {
        return (list.hashCode() + offset) * multiplier;
    }

    public static String concatWithCapacity(int capacity, String prefix, String first, String suffix) {
        return new StringBuilder(capacity)
                .append(prefix)
                .append(first)
                .append(suffix)
                .toString();
    }

    /**
     * Unlike append, the StringBuilder constructor does not accept a null prefix.
     */
    public static String concatTwo(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    /**
     * Changes the caller's builder and returns its whole content, so a builder holding "a" given
     * "b", "c" and "d" yields "abcd".
     */
    public static String appendAllToBuilder(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        String result = builder.toString();
        return result;
    }

    /**
     * Yields a one-element iterator holding an AndroidDispatcherFactory; any Throwable while
     * building it is rethrown as a ServiceConfigurationError with the original as its cause and
     * message.
     */
    public static Iterator loadServiceIterator() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            ServiceConfigurationError error = new ServiceConfigurationError(e.getMessage());
            error.initCause(e);
            throw error;
        }
    }

    /**
     * The replaceable group opened after the lambda stays open, so a later endReplaceableGroup has
     * to close it.
     */
    public static void invokeWithIndex(int i, Function3 lambda, SkippableUpdater updater, ComposerImpl composer, int groupKey) {
        lambda.invoke(updater, composer, i);
        composer.startReplaceableGroup(groupKey);
    }

    /**
     * Closes in a fixed order, a replaceable group, then a node, then two more replaceable groups,
     * and this must match how they were opened.
     */
    public static void finishSequence(Composer composer) {
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }

    public static String measurePhaseName(int phase) {
        return phase == 1 ? "Measuring" : phase == 2 ? "LookaheadMeasuring" : phase == 3 ? "LayingOut" : phase == 4 ? "LookaheadLayingOut" : phase == 5 ? "Idle" : "null";
    }

    /**
     * Maps 1 to MONDAY through 7 to SUNDAY; other values give the text "null", as measurePhaseName
     * does outside 1 to 5.
     */
    public static String dayName(int day) {
        return day == 1 ? "MONDAY" : day == 2 ? "TUESDAY" : day == 3 ? "WEDNESDAY" : day == 4 ? "THURSDAY" : day == 5 ? "FRIDAY" : day == 6 ? "SATURDAY" : day == 7 ? "SUNDAY" : "null";
    }

}
