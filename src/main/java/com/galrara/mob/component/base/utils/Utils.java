/*
 * Static holder for the Application. getApp returns null until init runs, and each init replaces
 * the earlier value.
 */
package com.galrara.mob.component.base.utils;

import android.app.Application;

/**
 * 持有应用的Application, 须在Application.onCreate中先调用init
 */
public final class Utils {
    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
