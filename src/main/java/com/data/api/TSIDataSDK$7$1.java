/*
 * Runnable that kills the current app process whenever it is run.
 */
package com.data.api;

import android.os.Process;

class KillProcessTask1 implements Runnable {

    KillProcessTask1() {
    }

    @Override
    public void run() {
        Process.killProcess(Process.myPid());
    }
}
