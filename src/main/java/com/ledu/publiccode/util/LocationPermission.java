/*
 * Holds the pair of location permissions that are requested together and builds the tip dialog
 * that TabChromeClient shows next to the system request.
 */
package com.ledu.publiccode.util;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class LocationPermission {
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static Dialog createTipDialog(Context context, int requestCode) {
        // The single button has no listener, so pressing it only closes the dialog; the caller is
        // the one that shows it.
        return new AlertDialog.Builder(context)
                .setMessage("网页需要获取您的位置，请允许浏览器使用定位权限")
                .setPositiveButton("知道了", null)
                .create();
    }
}
