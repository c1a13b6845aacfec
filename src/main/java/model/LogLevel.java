/*
 * Log verbosity levels, each with a number from 0 for off up to 4 for debug.
 */
package model;

public enum LogLevel {
    off(0),

    error(1),
    warn(2),

    info(3),
    debug(4);

    public final int level;


    LogLevel(int level) {
        this.level = level;
    }
}
