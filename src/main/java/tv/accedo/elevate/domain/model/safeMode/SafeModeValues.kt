/*
 * Two safe-mode states, declared OFF then ON, so OFF has ordinal 0 and ON ordinal 1.
 */
package tv.accedo.elevate.domain.model.safeMode

enum class SafeModeValues {
    OFF,
    ON,
}
