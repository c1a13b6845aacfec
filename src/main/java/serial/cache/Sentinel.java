/*
 * Unique object equal only to itself under Object equality, usable as a marker distinct from every
 * real value.
 */
package serial.cache;

public final class Sentinel {
    public static final Object SENTINEL_VALUE = new Object();
}
