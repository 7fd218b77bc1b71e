/*
 * Plain page state that a Tab records for the top bar.
 */
package com.my.browserplus.core.controller;

import android.graphics.Bitmap;

public class TabInfo {
    public int progress;
    public boolean loading;
    public Bitmap favicon;
    public String title;
    public String url;
}
