/*
 * Holds retry state: a fixed interval, a mutable attempt count and a replaceable listener. Slot
 * keeps its own target and count, with a default of three retries.
 */
package app.retry;

public abstract class RetryTask {
    public int count = 0;

    public final int interval;
    public Listener listener;

    public RetryTask(int intervalMs, Listener listener) {
        this.interval = intervalMs;
        this.listener = listener;
    }

    public abstract void execute();

    public interface Listener {}

    public abstract static class Slot<T, R> {

        public Listener target;

        public int count = 0;
        public int maxRetries = 3;
    }
}
