package f.c.a.d.n;

import java.util.ArrayDeque;
import java.util.Queue;

/** Stand-in for the Play services task library: the listeners waiting on one task. */
public final class ListenerQueue<T> {
    private final Queue<u<T>> queue = new ArrayDeque<>();
    private boolean flushing;

    public void b(u<T> listener) {
        synchronized (this) {
            queue.add(listener);
        }
    }

    /** Runs each queued listener once, in the order they were queued. */
    void flush(i_2<T> task) {
        synchronized (this) {
            if (flushing) {
                return;
            }
            flushing = true;
        }
        while (true) {
            u<T> next;
            synchronized (this) {
                next = queue.poll();
                if (next == null) {
                    flushing = false;
                    return;
                }
            }
            next.run(task);
        }
    }
}
