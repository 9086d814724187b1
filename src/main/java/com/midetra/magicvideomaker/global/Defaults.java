/*
 * Holds two public string constants for use elsewhere as keys or names.
 */
package com.midetra.magicvideomaker.global;

public class Defaults {

    public static final String IS_RATED = "IS_RATED";
    public static final String fPREFERENCES = "AD_PREFERENCES";
}
