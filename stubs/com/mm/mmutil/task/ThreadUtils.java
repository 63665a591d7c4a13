// Stand-in for the outside mmutil library, which no registry serves: only what this project calls.
package com.mm.mmutil.task;

public class ThreadUtils {

    /** Runs the runnable on a new background thread; type only names the kind of work. */
    public static void execute(int type, Runnable runnable) {
        Thread thread = new Thread(runnable, "ThreadUtils-" + type);
        thread.start();
    }
}
