/*
 * Stand-in for the progress listener of the coreprogress library, which no package registry
 * serves: the three callbacks the app overrides, each called on the main thread.
 */
package io.github.lizhangqu.coreprogress;

public abstract class ProgressUIListener {
    public abstract void onUIProgressStart(long totalBytes);

    /**
     * percent runs 0 to 1; speed is in bytes a second.
     */
    public abstract void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    public abstract void onUIProgressFinish();
}
