package net.talveren.asdk.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A thread with its own looper. Messages sent to getHandler() reach handleMessage on this thread.
 */
public abstract class GreeLooperThread extends Thread {
    private volatile Handler mHandler;

    @Override
    public void run() {
        Looper.prepare();
        mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message message) {
                GreeLooperThread.this.handleMessage(message);
            }
        };
        Looper.loop();
    }

    /**
     * @return null until the looper is ready
     */
    public Handler getHandler() {
        return mHandler;
    }

    protected abstract void handleMessage(Message message);
}
