/*
 * Holds app-wide static flags read by the tab, its chrome client and the top bar; all of them
 * start false.
 */
package com.my.browserplus;

import android.app.Application;

public class BrowserApplication extends Application {
    /** App-wide modes that the tab and the top bar follow. */
    public static boolean nightMode, titleRefreshEnabled, hideTopBar, fullScreen, readerMode;
}
