package com.galneria.jinlin.terminal.utils;

import android.os.CountDownTimer;

/**
 * A countdown that can be started again with another length. The first round lasts
 * millisInFuture; next is the length its caller means to pass to ReStart for the rounds after it.
 */
public abstract class MyCountDownTimer {
    private final long countDownInterval;
    private CountDownTimer timer;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, long next) {
        this.countDownInterval = countDownInterval;
        timer = create(millisInFuture);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public void start() {
        timer.start();
    }

    /**
     * Stops the running round and starts one of the given length.
     */
    public void ReStart(long millisInFuture) {
        timer.cancel();
        timer = create(millisInFuture);
        timer.start();
    }

    private CountDownTimer create(long millis) {
        return new CountDownTimer(millis, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                MyCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                MyCountDownTimer.this.onFinish();
            }
        };
    }
}
