/*
 * Tests that a retry countdown, once it runs out, resends the handler's current request once, and
 * sends nothing when the task has no listener or the handler holds no request. Time passes only
 * through the main looper, so idleFor decides when the countdown ends.
 */
package com.evnora.makerapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.network.RequestRetryHandler;
import app.retry.RetryCountdownTimer;
import app.retry.RetryTask;
import lib.kit.net.request.api.model.PendingRequest;

public class RetryTimerTest extends AppTestBase {

    @Test
    public void theEndOfTheCountdownResendsTheCurrentRequestAndNothingWithoutOne() {
        List<String> sent = new ArrayList<>();
        RequestRetryHandler handler = new RequestRetryHandler();
        handler.currentRequest = new PendingRequest() {
            @Override
            public String describe() {
                return "feed page 2";
            }

            @Override
            public void send() {
                sent.add(describe());
            }
        };
        RetryTask task = new RetryTask(1000, handler) {
            @Override
            public void execute() {
            }
        };
        // Nothing is sent after 900 ms of looper time, and exactly one send has happened by 1100
        // ms.
        new RetryCountdownTimer(task, 1000, 1000, 250).start();
        idleFor(900);
        assertEquals(0, sent.size());
        idleFor(200);
        assertEquals(1, sent.size());

        // A task built with a null listener still runs its countdown without a send.
        RetryTask noListener = new RetryTask(1000, null) {
            @Override
            public void execute() {
            }
        };
        new RetryCountdownTimer(noListener, 1000, 1000, 250).start();
        // Cleared before the third timer runs out, so that timer finds no request and the count
        // stays at 1.
        handler.currentRequest = null;
        new RetryCountdownTimer(task, 1000, 1000, 250).start();
        idleFor(1100);
        assertEquals(1, sent.size());
    }
}
