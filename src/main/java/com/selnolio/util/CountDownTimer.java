/*
 * Subclasses still implement onTick and onFinish exactly as for the platform class.
 */
package com.selnolio.util;

/**
 * 倒计时，与 android.os.CountDownTimer 相同
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long interval) {
        super(millisInFuture, interval);
    }
}
