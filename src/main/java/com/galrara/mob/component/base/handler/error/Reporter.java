/*
 * Wraps a throwable's string form, prefixed by a tag, in a new Exception and posts it to Bugly as
 * a caught exception.
 */
package com.galrara.mob.component.base.handler.error;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 错误及异常上报
 *
 */
public class Reporter {

    private static final String TAG_ERROR_REPORT ="Error: ";

    public static void  upload(Throwable throwable){
        String errMsg = TAG_ERROR_REPORT+": "+throwable;
        CrashReport.postCatchedException(new Exception(errMsg));
    }

    public static void upload(String TAG,Throwable throwable){
        String errMsg = TAG+": "+throwable;
        CrashReport.postCatchedException(new Exception(errMsg));
    }

}
