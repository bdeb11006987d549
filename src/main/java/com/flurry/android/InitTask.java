/*
 * Runs two static calls on the stored owner with the stored context, skipping the first when the
 * owner's y field is true.
 */
package com.flurry.android;

import android.content.Context;

final class InitTask implements Runnable {

    @Override
    public final void run() {
        if (!owner.y)
            f.access$2200(owner, context);
        f.access$2300(owner, context, force);
    }

    private Context context;
    private f owner;
    private boolean force;

    InitTask(f agent, Context ctx, boolean force) {
        owner = agent;
        context = ctx;
        this.force = force;
    }
}
