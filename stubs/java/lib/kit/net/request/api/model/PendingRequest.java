package lib.kit.net.request.api.model;

/** Stand-in for the lib.kit request model: a request that can be sent again; its caller makes it. */
public interface PendingRequest {
    String describe();

    void send();
}
