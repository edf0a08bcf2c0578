package f.c.a.d.n;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Play services task library: a completion listener queued on a task, run once
 * on its executor; a listener that was taken off (its screen stopped) runs no more.
 */
public final class u<T> {
    private final Executor executor;
    private d_2<T> listener;

    public u(Executor executor, d_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Runs the listener for the completed task on the executor. */
    void run(final i_2<T> task) {
        executor.execute(() -> {
            d_2<T> current;
            synchronized (this) {
                current = listener;
            }
            if (current != null) {
                current.a(task);
            }
        });
    }

    /** Takes the listener off its task. */
    synchronized void cancel() {
        listener = null;
    }
}
