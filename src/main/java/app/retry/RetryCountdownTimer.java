/*
 * Resends a pending request once its countdown runs out. onTick does nothing, so all the work
 * happens in onFinish. onFinish casts the task's listener to RequestRetryHandler, logs its current
 * request, and calls send() on it if it is non-null. totalMillis is kept apart from the timer's
 * own duration and appears only in the completion log.
 */
package app.retry;

import app.network.RequestRetryHandler;
import lib.kit.base.PausableCountDownTimer;
import lib.kit.base.log.Logger;
import lib.kit.net.request.api.model.PendingRequest;

public final class RetryCountdownTimer extends PausableCountDownTimer {

    public final RetryTask task;
    public final long totalMillis;

    public RetryCountdownTimer(RetryTask task, long totalMillis, long millisInFuture, long interval) {
        super(millisInFuture, interval);
        this.task = task;
        this.totalMillis = totalMillis;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        Logger.debug("PausableCountDownTimer", "Timer Complete for " + totalMillis);
        final RetryTask.Listener listener = task.listener;
        if (listener != null) {
            // The cast works only when the task was built with a RequestRetryHandler as its
            // listener, because onFinish reads currentRequest from that class.
            RequestRetryHandler handler = (RequestRetryHandler) listener;
            final StringBuilder message = new StringBuilder("Sending next request ");
            PendingRequest request = handler.currentRequest;
            Logger.debug("RequestRetryHandler", message.append(request != null ? request.describe() : null).toString());
            if (request != null)
                request.send();
        }
    }
}
