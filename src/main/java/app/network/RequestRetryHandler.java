/*
 * A RetryTask listener whose only state is a public request slot, null until a caller assigns it.
 */
package app.network;

import app.retry.RetryTask;
import lib.kit.net.request.api.model.PendingRequest;

/**
 * Listener of a retried task; holds the request that the retry timer sends again.
 */
public class RequestRetryHandler implements RetryTask.Listener {

    public PendingRequest currentRequest;
}
