/*
 * Holds one app-wide static flag, which the tests reset after each run.
 */
package com.ledu.publiccode.noveltranscode;

public class TranscodeState {
    /** Whether a page is being read in transcode mode, which keeps the top bar hidden. */
    public static boolean active;
}
