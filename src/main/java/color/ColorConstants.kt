/*
 * Holds shared color and view constants and three standalone helpers: a hash of the running
 * package's signing certificates, a human-readable byte count, and a recursive test of whether a
 * callable member is a special override. The class also acts as an IndexImplsFactory that wraps a
 * Profile in a Wrapper. ColorTransform reads the D50 values here when it adapts between white
 * points.
 */
package color

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64

import builtins.SpecialOverrides

import factory.IndexImplsFactory

import members.CallableMember

import model.Profile

import resolve.Descriptors

import signatures.JvmNames

import wrap.Wrapper

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.StringCharacterIterator
import java.util.Locale

class ColorConstants : IndexImplsFactory {
    /**
     * Casts its argument to Profile, so any other type throws ClassCastException, and returns a
     * new Wrapper on every call.
     */
    override fun apply(`object`: Any): Any {
        val profile = `object` as Profile
        return Wrapper(profile)
    }

    companion object {
        @JvmField
        val INSTANCE = ColorConstants()

        @JvmField
        val ALT_INSTANCE = ColorConstants()

        @JvmField
        val ILLUMINANT_D50 = WhitePoint(0.34567f, 0.35850f)

        @JvmField
        val ILLUMINANT_D65 = WhitePoint(0.31271f, 0.32902f)

        @JvmField
        val ILLUMINANT_C = WhitePoint(0.31006f, 0.31616f)

        @JvmField
        val ILLUMINANT_D60 = WhitePoint(0.32168f, 0.33767f)

        /**
         * This mutable three-component XYZ array is shared by every reader. ColorTransform hands a
         * copyOf(3) to ColorMath.adapt but reads the array directly when it builds its intent-3
         * ratios.
         */
        @JvmField
        val D50_WHITE_POINT = floatArrayOf(0.964212f, 1.0f, 0.825188f)

        @JvmField
        val CLIP_TO_PADDING_ATTRS = intArrayOf(
            android.R.attr.orientation,
            android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability,
            tv.app1001.android.R.attr.fastScrollEnabled,
            tv.app1001.android.R.attr.fastScrollHorizontalThumbDrawable,
            tv.app1001.android.R.attr.fastScrollHorizontalTrackDrawable,
            tv.app1001.android.R.attr.fastScrollVerticalThumbDrawable,
            tv.app1001.android.R.attr.fastScrollVerticalTrackDrawable,
            tv.app1001.android.R.attr.layoutManager,
            tv.app1001.android.R.attr.reverseLayout,
            tv.app1001.android.R.attr.spanCount,
            tv.app1001.android.R.attr.stackFromEnd
        )

        // Base64 SHA-1 hashes of the app's signing certificates, joined by ':'
        @JvmStatic
        fun getAppSignatureHash(context: Context): String {
            try {
                val signatures = context.packageManager.getPackageInfo(context.packageName, 64).signatures!!
                val builder = StringBuilder()
                val messageDigest = MessageDigest.getInstance("SHA1")
                for (signature in signatures) {
                    messageDigest.update(signature.toByteArray())
                    // digest() also resets the MessageDigest, so each appended hash covers only
                    // the current certificate and not the ones before it.
                    builder.append(Base64.encodeToString(messageDigest.digest(), 0))
                    builder.append(":")
                }
                // Drops the ':' left after the last hash. With no signatures the builder stays
                // empty and the empty string is returned.
                if (builder.length > 0) {
                    builder.setLength(builder.length - 1)
                }
                return builder.toString()
            } catch (e: PackageManager.NameNotFoundException) {
                // A missing package and an unavailable SHA1 algorithm both yield the empty string
                // instead of throwing.
                return ""
            } catch (e: NoSuchAlgorithmException) {
                return ""
            }
        }

        @JvmStatic
        fun formatByteCount(bytes: Long): String {
            // Math.abs(Long.MIN_VALUE) stays negative, so that one input is clamped to
            // Long.MAX_VALUE before the unit search.
            val absBytes = if (bytes == Long.MIN_VALUE) Long.MAX_VALUE else Math.abs(bytes)
            // Below 1024 the original signed value is printed, so -500 becomes "-500 B".
            if (absBytes < 1024L) return "$bytes B"
            val units = StringCharacterIterator("KMGTPE")
            var value = absBytes
            var shift = 40
            // shift takes the values 40, 30, 20, 10 and 0, so at most five passes run. Each pass
            // divides value by 1024 and moves the unit letter one step along "KMGTPE", starting
            // from K.
            while (shift >= 0 && absBytes > 1152865209611504844L shr shift) {
                value = value shr 10
                units.next()
                shift -= 10
            }
            // Restores the sign that the unit search dropped.
            value *= java.lang.Long.signum(bytes)
            // The final division by 1024.0 supplies one more unit step, so 1536 prints as "1.5 KB"
            // when the loop makes no pass. Locale.US keeps '.' as the decimal separator.
            return String.format(Locale.US, "%.1f %cB", value / 1024.0, units.current())
        }

        @JvmStatic
        fun isSpecialOverride(callableMemberDescriptor: CallableMember): Boolean {
            // Members whose name is not listed are rejected before any JVM signature is computed.
            if (!SpecialOverrides.names.contains(callableMemberDescriptor.name)) {
                return false
            }
            // A listed JVM signature with no value parameters is accepted directly. Any other
            // member qualifies only through the members it overrides.
            if (JvmNames.of(callableMemberDescriptor) !in SpecialOverrides.signatures ||
                callableMemberDescriptor.valueParameters.isNotEmpty()
            ) {
                if (!Descriptors.isOverride(callableMemberDescriptor)) {
                    return false
                }
                // Walks the overridden members depth-first and returns true at the first one that
                // qualifies. It returns false once the iterator runs out, including when nothing
                // is overridden.
                val overridden = callableMemberDescriptor.overriddenDescriptors.iterator()

                var found: Boolean
                do {
                    if (!overridden.hasNext()) return false

                    found = isSpecialOverride(overridden.next())
                } while (!found)
            }
            return true
        }
    }
}
