/*
 * Counts down with Android's CountDownTimer. On each tick it writes the whole seconds left into an
 * optional TextView, and when time runs out it calls the TimerListener.
 */
package com.solteto.student.liveonline.service;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.timer.TimerListener;

public class CountDownTextTimer extends CountDownTimer {

    public TextView textView;
    public TimerListener listener;

    public CountDownTextTimer(long millisInFuture, long countDownInterval, TextView textView, TimerListener timerTickCountDownListener) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        listener = timerTickCountDownListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String second;
        // Integer division drops the fraction, so 9500 ms shows "09" and 12000 ms shows "12".
        if (millisUntilFinished / 1000 < 10) {
            second = "0" + millisUntilFinished / 1000;
        } else {
            second = "" + millisUntilFinished / 1000;
        }
        if (textView != null) {
            textView.setText(second);
        }
    }

    @Override
    public void onFinish() {
        // Unlike textView, listener is called with no null check, so it must be set.
        listener.timerFinish();
    }
}
