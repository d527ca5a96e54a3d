/*
 * Holds a single compile-time switch, enabled, fixed to true.
 */
package com.galvatro.penyou;

public final class BuildFlags {

    public static final boolean enabled = true;
}
