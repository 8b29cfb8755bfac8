/*
 * Wraps the native ngsai library, which is loaded when the class is initialised, and forwards each
 * call to it; start keeps the Activity and then runs native setup followed by start.
 */
package com.callalin.ngsa;

import android.app.Activity;

public class Ngsa {

    public interface Listener {
        int dbgdetected = -2130706432;
        int hackdetected = -2147483648;

        void onNgsaEvent(int msg);
    }

    private Activity mActivity;

    public String getVString() {
        return GetVString();
    }

    public int setupCallback() {
        return SetupCallback();
    }

    public int start(Activity act) {
        mActivity = act;
        // Both native calls always run because & does not short-circuit, and their results are
        // combined bitwise.
        return Init(mActivity) & Start();
    }

    public int stop() {
        return Stop() & Clear();
    }

    private native int Init(Activity activity);
    private native int Start();
    private native int Stop();
    private native int Clear();
    private native int SetupCallback();
    private native String GetVString();

    static {
    	  System.loadLibrary("ngsai");
    }
}
