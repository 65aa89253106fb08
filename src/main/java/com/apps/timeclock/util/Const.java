/*
 * Shared compile-time constants: one boolean flag and three ints with values 1, 2 and 3.
 */
package com.apps.timeclock.util;

public class Const {
    public static final boolean TYPE_OVERSEAS=true;
    public static final int BIG=1;
    public static final int MIDDLE=2;
    public static final int SMALL=3;
}
