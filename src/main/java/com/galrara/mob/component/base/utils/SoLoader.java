/*
 * Loads a native library by name through ReLinker, using the application from Utils.getApp().
 */
package com.galrara.mob.component.base.utils;

import com.getkeepsafe.relinker.ReLinker;

/**
 * 通过ReLinker加载so库
 */
public class SoLoader{
    public static void loadLibrary(String libName){
        ReLinker.loadLibrary(Utils.getApp(), libName);
    }
}
