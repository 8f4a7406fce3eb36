/*
 * Wraps Android's CountDownTimer so that each tick and the final expiry go to a callback object
 * supplied at construction. Ticks are reported as whole seconds in text form.
 */
package com.quasarel.simple.mantransaction.ms2;

import android.os.CountDownTimer;

public class IFLMSVericodeTimer extends CountDownTimer {

    public static final String TAG = IFLMSVericodeTimer.class.getSimpleName();

    private IFLMSVericodeTimerInterface vericodeTimerInterface;

    public IFLMSVericodeTimer(long millisInFuture, long countDownInterval, IFLMSVericodeTimerInterface vericodeTimerInterface) {
        super(millisInFuture, countDownInterval);
        this.vericodeTimerInterface = vericodeTimerInterface;
    }

    @Override
    public void onFinish() {
        // Forwards expiry to the callback. The callback must be non-null, since the constructor
        // stores it without a check.
        vericodeTimerInterface.timeCountFinish();
    }

    @Override
    public void onTick(long milliSec) {
        // Integer division truncates the remaining milliseconds, so 59500 ms is shown as "59" and
        // anything under 1000 ms as "0".
        vericodeTimerInterface.timeCountDisplay(milliSec / 1000 + "");
    }

    // stop timer
    public void stop(){
        // Cancelling stops any further onTick calls. onFinish is not called for a cancelled timer.
        this.cancel();
    }

    public interface IFLMSVericodeTimerInterface {
        public void timeCountDisplay(String countDisplay);

        public void timeCountFinish();
    }
}
