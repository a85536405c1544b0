/*
 * Stand-in for Fabric's AsyncTask (io.fabric.sdk.android.services.concurrency), written for this
 * project. Fabric's class has the same API as android.os.AsyncTask, so this one simply is one.
 */
package io.fabric.sdk.android.services.concurrency;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
