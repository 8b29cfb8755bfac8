/*
 * Writes to Android's Log only while LXMobConfig.IS_DEBUG is true; otherwise every method does
 * nothing. Each level has three forms: a short one using the default tag LX_MOB, a short one
 * taking a tag from the caller, and a long one (verbose, error, debug, info). The long form first
 * logs the caller's location, such as "(Main.java:42)", and then the message, both under LX_MOB.
 * The caller's location is found by walking the current thread's stack.
 */
package com.galrara.mob.component.base.utils;

import android.util.Log;

import com.galrara.mob.component.base.cons.LXMobConfig;

public class Logger {
    private static final String TAG = "LX_MOB";

    /**
     * Throwing here stops the class from being instantiated, even through reflection.
     */
    private Logger() {
        throw new UnsupportedOperationException("u cannot be instantiate me");
    }

    /**************************************** v *******************************************/

    public static void verbose(String msg) {
        if (LXMobConfig.IS_DEBUG) {
            // The stack walk happens inside the IS_DEBUG check, so its cost is paid only while
            // logging is on.
            StackTraceElement target = getTargetStackTraceElement();
            String fileName = target.getFileName();
            int lineNumber = target.getLineNumber();
            Log.v(TAG, "(" + fileName + ":" + lineNumber + ")");
            Log.v(TAG, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (LXMobConfig.IS_DEBUG) Log.v(tag, msg);
    }

    public static void v(String msg) {
        if (LXMobConfig.IS_DEBUG) Log.v(TAG, msg);
    }

    /**************************************** e *******************************************/

    public static void error(String msg) {
        if (LXMobConfig.IS_DEBUG) {
            StackTraceElement target = getTargetStackTraceElement();
            String fileName = target.getFileName();
            int lineNumber = target.getLineNumber();
            Log.e(TAG, "(" + fileName + ":" + lineNumber + ")");
            Log.e(TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LXMobConfig.IS_DEBUG) Log.e(tag, msg);
    }

    public static void e(String msg) {
        if (LXMobConfig.IS_DEBUG) Log.e(TAG, msg);
    }

    /**************************************** d *******************************************/

    public static void debug(String msg) {
        if (LXMobConfig.IS_DEBUG) {
            StackTraceElement target = getTargetStackTraceElement();
            String fileName = target.getFileName();
            int lineNumber = target.getLineNumber();
            Log.d(TAG, "(" + fileName + ":" + lineNumber + ")");
            Log.d(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LXMobConfig.IS_DEBUG) Log.d(tag, msg);
    }


    public static void d(String msg) {
        if (LXMobConfig.IS_DEBUG) Log.d(TAG, msg);
    }

    /**************************************** i *******************************************/

    public static void info(String msg) {
        if (LXMobConfig.IS_DEBUG) {
            StackTraceElement target = getTargetStackTraceElement();
            String fileName = target.getFileName();
            int lineNumber = target.getLineNumber();
            Log.i(TAG, "(" + fileName + ":" + lineNumber + ")");
            Log.i(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LXMobConfig.IS_DEBUG) Log.i(tag, msg);
    }

    public static void i(String msg) {
        if (LXMobConfig.IS_DEBUG) Log.i(TAG, msg);
    }

    /**
     * 用于获取真正输出日志方法处（由Logger调用）的一下内容：
     * <ul>
     * <li>获取日志输出方法的代码所在的文件名。
     * <li>获取日志输出方法的代码所在的行数。
     * </ul>
     *
     * @return target <tt>StackTraceElement</tt>
     */
    private static StackTraceElement getTargetStackTraceElement() {
        // find the target invoked method
        StackTraceElement target = null;
        // shouldTrace is true when the previous frame belonged to Logger. The first frame from any
        // other class after that is taken as the code that called the logger.
        boolean shouldTrace = false;
        StackTraceElement[] stackTraceElements = Thread.currentThread()
                .getStackTrace();
        // Frames run from innermost to outermost. Example for a call to error from Main.run: the
        // frame for Thread.getStackTrace is not Logger, so shouldTrace stays false. The frames for
        // getTargetStackTraceElement and error are Logger, so shouldTrace becomes true. Main.run
        // then matches and is returned.
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            boolean isLogMethod = stackTraceElement.getClassName()
                    .equals(Logger.class.getName());
            if (shouldTrace && !isLogMethod) {
                target = stackTraceElement;
                break;
            }
            shouldTrace = isLogMethod;
        }
        // The result is null only if no frame from another class follows a Logger frame.
        return target;
    }
}
