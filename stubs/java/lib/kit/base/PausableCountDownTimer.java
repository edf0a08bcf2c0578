package lib.kit.base;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for the lib.kit countdown timer: counts down on the main looper, calling onTick every
 * interval and onFinish when the time is up.
 */
public abstract class PausableCountDownTimer {
    private final long millisInFuture;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endTime;

    public PausableCountDownTimer(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized PausableCountDownTimer start() {
        handler.removeCallbacksAndMessages(null);
        endTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(this::step);
        return this;
    }

    private void step() {
        long left = endTime - SystemClock.elapsedRealtime();
        if (left <= 0) {
            onFinish();
            return;
        }
        onTick(left);
        handler.postDelayed(this::step, Math.min(left, interval));
    }
}
