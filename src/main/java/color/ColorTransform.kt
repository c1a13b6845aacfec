/*
 * Converts colors between ColorSpace instances and packs each result into a Long. The base
 * ColorTransform takes a channel triple through the adaptation space's xy and z outputs, may scale
 * the three values by a per-component ratio, and hands them to the destination's encode.
 * AdaptedColorTransform serves RGB-to-RGB conversion instead: it precomputes one 3x3 matrix at
 * construction, adapting white points through D50 with the Bradford matrix when they differ, and
 * each call then applies only transfer curves and that matrix. The companion prepares XYZ spaces,
 * derives the intent-3 ratio and holds sRGB/XYZ transforms built with intent 0.
 */
package color

import graphics.Packing

open class ColorTransform(
    @JvmField val source: ColorSpace,
    @JvmField val adaptation: ColorSpace,
    @JvmField val destination: ColorSpace,
    @JvmField val adaptationMatrix: FloatArray?
) {
    /**
     * The stored source field receives destination, adaptation receives the prepared source, and
     * destination receives the prepared destination. convert later passes that source field to
     * encode.
     */
    constructor(
        source: ColorSpace,
        destination: ColorSpace,
        intent: Int
    ) : this(destination, prepare(source), prepare(destination), adaptationMatrixFor(source, destination, intent))

    open fun convert(r: Float, g: Float, b: Float, a: Float): Long {
        // packXy returns two float bit patterns in one Long, with x in the high 32 bits and y in
        // the low 32 bits.
        val adapted = adaptation.packXy(r, g, b)
        var x = Float.fromBits((adapted shr 32).toInt())
        var y = Float.fromBits((adapted and 0xffffffffL).toInt())
        var z = adaptation.zOf(r, g, b)

        // The matrix is set only for intent 3 when exactly one side is XYZ. In every other case
        // the values pass through unscaled.
        adaptationMatrix?.let {
            x *= it[0]
            y *= it[1]
            z *= it[2]
        }

        return destination.encode(x, y, z, a, source)
    }

    class AdaptedColorTransform(
        @JvmField val sourceSpace: RgbSpace,
        @JvmField val targetSpace: RgbSpace,
        intent: Int
    ) : ColorTransform(targetSpace, sourceSpace, targetSpace, null) {
        @JvmField
        val transformMatrix: FloatArray

        init {
            val whitePoint = targetSpace.whitePoint
            val fromSource = sourceSpace.whitePoint
            val sameWhite = ColorMath.sameWhite(fromSource, whitePoint)
            var srcToXyz = sourceSpace.toXyzMatrix
            val xyzToTarget = targetSpace.fromXyzMatrix
            // When the white points match, no adaptation is needed: the matrix is the target's
            // from-XYZ matrix times the source's to-XYZ matrix.
            transformMatrix = if (sameWhite) {
                ColorMath.multiply(xyzToTarget, srcToXyz)
            } else {
                val fromXyz = fromSource.toXyz()
                val toXyz = targetSpace.whitePoint.toXyz()
                // A source whose white point is not D50 gets its to-XYZ matrix premultiplied by a
                // Bradford adaptation from its white to D50. adapt receives a copy rather than the
                // shared D50 array.
                if (!ColorMath.sameWhite(fromSource, ColorConstants.ILLUMINANT_D50)) {
                    srcToXyz = ColorMath.multiply(
                        ColorMath.adapt(
                            ChromaticAdaptation.BRADFORD.matrix,
                            fromXyz,
                            ColorConstants.D50_WHITE_POINT.copyOf(3)
                        ),
                        srcToXyz
                    )
                }

                // The target side mirrors this. A D50 target reuses its from-XYZ matrix, and any
                // other target inverts its to-XYZ matrix after adapting it to D50.
                val xyzToTargetAdapted = if (ColorMath.sameWhite(targetSpace.whitePoint, ColorConstants.ILLUMINANT_D50)) {
                    xyzToTarget
                } else {
                    ColorMath.invert(
                        ColorMath.multiply(
                            ColorMath.adapt(
                                ChromaticAdaptation.BRADFORD.matrix,
                                toXyz,
                                ColorConstants.D50_WHITE_POINT.copyOf(3)
                            ),
                            targetSpace.toXyzMatrix
                        )
                    )
                }

                // Intent 3 additionally scales by source white XYZ over target white XYZ,
                // component by component. Other intents use the adapted matrix as it is.
                val sourceToXyz = if (intent == 3) {
                    ColorMath.scale(
                        floatArrayOf(fromXyz[0] / toXyz[0], fromXyz[1] / toXyz[1], fromXyz[2] / toXyz[2]),
                        srcToXyz
                    )
                } else {
                    srcToXyz
                }
                ColorMath.multiply(xyzToTargetAdapted, sourceToXyz)
            }
        }

        override fun convert(r: Float, g: Float, b: Float, a: Float): Long {
            // Each channel goes through the source's inverseTransfer curve, then through the 3x3
            // matrix via dotX/dotY/dotZ, then through the target's transfer curve. Alpha reaches
            // pack untouched.
            val red = sourceSpace.inverseTransfer.applyTransferCurve(r.toDouble()).toFloat()
            val green = sourceSpace.inverseTransfer.applyTransferCurve(g.toDouble()).toFloat()
            val blue = sourceSpace.inverseTransfer.applyTransferCurve(b.toDouble()).toFloat()

            val red2 = ColorMath.dotX(red, green, blue, transformMatrix)
            val green2 = ColorMath.dotY(red, green, blue, transformMatrix)
            val blue2 = ColorMath.dotZ(red, green, blue, transformMatrix)
            val r2 = targetSpace.transfer.applyTransferCurve(red2.toDouble()).toFloat()
            val g2 = targetSpace.transfer.applyTransferCurve(green2.toDouble()).toFloat()
            val b2 = targetSpace.transfer.applyTransferCurve(blue2.toDouble()).toFloat()
            return Packing.pack(r2, g2, b2, a, targetSpace)
        }
    }

    companion object {
        private fun prepare(colorSpace: ColorSpace): ColorSpace {
            // Only spaces with the XYZ id are replaced by ColorMath.toAdaptedSpace; all others are
            // used as given.
            if (SpaceIds.sameSpace(colorSpace.id, SpaceIds.XYZ_ID)) {
                return ColorMath.toAdaptedSpace(colorSpace)
            }

            return colorSpace
        }

        private fun adaptationMatrixFor(source: ColorSpace, destination: ColorSpace, intent: Int): FloatArray? {
            // Any intent other than 3 yields null, and so does intent 3 with both sides or neither
            // side XYZ. A null result makes convert skip scaling.
            if (intent != 3) return null

            val sourceIsXyz = SpaceIds.sameSpace(source.id, SpaceIds.XYZ_ID)
            val destinationIsXyz = SpaceIds.sameSpace(destination.id, SpaceIds.XYZ_ID)
            if (sourceIsXyz && destinationIsXyz || !sourceIsXyz && !destinationIsXyz) return null

            // The white point is taken from whichever side has the XYZ id, cast to RgbSpace, while
            // the other side keeps the D50 array.
            val rgb = if (sourceIsXyz) source as RgbSpace else destination as RgbSpace
            var sourceXyz = ColorConstants.D50_WHITE_POINT
            var destinationXyz = ColorConstants.D50_WHITE_POINT

            val whitePoint = rgb.whitePoint
            if (sourceIsXyz) {
                sourceXyz = whitePoint.toXyz()
            }
            if (destinationIsXyz) {
                destinationXyz = whitePoint.toXyz()
            }
            // Each component is source XYZ over destination XYZ. When the XYZ side's white
            // converts to exactly the D50 array, every ratio is 1.
            return floatArrayOf(
                sourceXyz[0] / destinationXyz[0],
                sourceXyz[1] / destinationXyz[1],
                sourceXyz[2] / destinationXyz[2]
            )
        }

        @JvmField
        val COLOR_SPACE: ColorSpaceWrapper = ColorSpaceWrapper(ColorSpaces.SRGB)

        /**
         * Intent 0 makes adaptationMatrixFor return null, so these two sRGB/XYZ transforms never
         * scale.
         */
        @JvmField
        val TO_TARGET: ColorTransform = ColorTransform(ColorSpaces.SRGB, ColorSpaces.XYZ, 0)

        @JvmField
        val FROM_TARGET: ColorTransform = ColorTransform(ColorSpaces.XYZ, ColorSpaces.SRGB, 0)
    }
}
