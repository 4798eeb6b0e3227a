// Stand-in for RxAndroid's AndroidSchedulers under its obfuscated name: mainThread() is a real
// RxJava Scheduler whose work is posted to a Handler on the main Looper.
package io.reactivex.a.b;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

public class a_2 {

    private static Scheduler mainThread;

    /** mainThread() */
    public static synchronized Scheduler a() {
        if (mainThread == null) {
            mainThread = Schedulers.from(new Executor() {
                @Override
                public void execute(Runnable command) {
                    new Handler(Looper.getMainLooper()).post(command);
                }
            });
        }
        return mainThread;
    }
}
