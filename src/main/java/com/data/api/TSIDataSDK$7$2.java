/*
 * Runnable that kills the current app process whenever it is run.
 */
package com.data.api;

import android.os.Process;

class KillProcessTask2 implements Runnable {

    KillProcessTask2() {
    }

    @Override
    public void run() {
        Process.killProcess(Process.myPid());
    }
}
