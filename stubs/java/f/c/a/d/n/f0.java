package f.c.a.d.n;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import f.c.a.d.e.n.k.h_2;

/**
 * Stand-in for the Play services task library: the task that completes once, with a result or a
 * failure, and then runs its queued listeners.
 */
public final class f0<T> extends i_2<T> {
    public final ListenerQueue<T> b_4 = new ListenerQueue<>();
    private boolean complete;
    private T result;
    private Exception failure;

    @Override
    public synchronized boolean i() {
        return complete && failure == null;
    }

    public void setResult(T value) {
        complete(value, null);
    }

    public void setException(Exception e) {
        complete(null, e);
    }

    private void complete(T value, Exception e) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            failure = e;
        }
        b_4.flush(this);
    }

    /** Runs the listeners queued after the task completed. */
    public void n() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        b_4.flush(this);
    }

    /** Takes the listeners held in d off their tasks when the screen stops. */
    public static class a_2 extends LifecycleCallback {
        public final List<WeakReference<u<?>>> d = new ArrayList<>();

        public a_2(h_2 fragment) {
            super(fragment);
            fragment.a("TaskOnStopCallback", this);
        }

        @Override
        public void onStop() {
            synchronized (d) {
                for (WeakReference<u<?>> reference : d) {
                    u<?> listener = reference.get();
                    if (listener != null) {
                        listener.cancel();
                    }
                }
                d.clear();
            }
        }
    }
}
