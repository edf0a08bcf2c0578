package f.c.a.d.e.n.k;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Play services' lifecycle support: one activity's named callbacks, told when that
 * activity stops.
 */
public final class h_2 implements Application.ActivityLifecycleCallbacks {
    private final Activity activity;
    private final Map<String, LifecycleCallback> callbacks = new LinkedHashMap<>();

    public h_2(Activity activity) {
        this.activity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    /** The callback registered under name, or null when there is none of that class. */
    public synchronized <T extends LifecycleCallback> T e(String name, Class<T> cls) {
        LifecycleCallback callback = callbacks.get(name);
        return cls.isInstance(callback) ? cls.cast(callback) : null;
    }

    public synchronized void a(String name, LifecycleCallback callback) {
        if (callbacks.containsKey(name)) {
            throw new IllegalArgumentException("LifecycleCallback with tag " + name + " already added");
        }
        callbacks.put(name, callback);
    }

    @Override
    public void onActivityStopped(Activity stopped) {
        if (stopped != activity) {
            return;
        }
        LifecycleCallback[] current;
        synchronized (this) {
            current = callbacks.values().toArray(new LifecycleCallback[0]);
        }
        for (LifecycleCallback callback : current) {
            callback.onStop();
        }
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            LifecycleCallback.forget(activity);
        }
    }

    /**
     * Create, start, resume and save reach no callback in this stub; Play services' lifecycle
     * fragment passes those, and destroy, on to each LifecycleCallback.
     */
    @Override
    public void onActivityCreated(Activity a, Bundle b) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle b) {
    }
}
