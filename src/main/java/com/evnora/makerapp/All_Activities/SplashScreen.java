/*
 * Splash screen that, when a network connection is up, sets a remote configuration fetch interval
 * of zero, starts a fetch and registers RemoteConfigFetchListener, tied to this activity's
 * lifecycle, for its result. With no connection it shows a toast and does nothing more.
 */
package com.evnora.makerapp.All_Activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.evnora.makerapp.R;

import app.handler.RemoteConfigFetchListener;

import f.c.a.d.e.n.k.g_2;
import f.c.a.d.n.f0;
import f.c.a.d.n.g0;
import f.c.a.d.n.i_2;
import f.c.a.d.n.u;
import f.c.c.c_2;
import f.c.c.w.e_2;
import f.c.c.w.f_2;
import f.c.c.w.k_2;
import f.c.c.w.n;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public class SplashScreen extends AppCompatActivity {
    public Context context;
    public f_2 remoteConfig;
    public long minimumFetchInterval = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen
        );
        context=this;


        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; the first test catches that
        // before isConnected is called.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isConnected()) {

            c_2 firebaseApp = c_2.b();
            firebaseApp.a();
            remoteConfig = firebaseApp.d.a(n.class).c();

            k_2.b settings = new k_2.b();
            long interval = minimumFetchInterval;
            // minimumFetchInterval is 0, so this check passes; a negative value would throw
            // IllegalArgumentException with the value in its message.
            if (interval < 0L) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
                        + interval + " is an invalid argument");
            }
            settings.b = interval;
            k_2 mySettings = new k_2(settings, null);

            f_2 config = remoteConfig;
            f.c.a.d.e.r.f_2.d(config.b, new e_2(config, mySettings));

            i_2<Boolean> result = remoteConfig.a();
            // RemoteConfigFetchListener receives this activity and is wrapped, with the executor,
            // into completeListener.
            RemoteConfigFetchListener fetchListener = new RemoteConfigFetchListener(this);
            f0 task = (f0) result;
            Executor executor = f.c.a.d.n.k_2.a;
            g0.a(executor);
            u completeListener = new u<>(executor, fetchListener);
            task.b_4.b(completeListener);
            // ties the completion listener to this activity's lifecycle
            f.c.a.d.e.n.k.h_2 lifecycleFragment = LifecycleCallback.b(new g_2(this));
            f0.a_2 stopCallback = lifecycleFragment.e("TaskOnStopCallback", f0.a_2.class);
            // A new stop callback is made only when the lookup under the TaskOnStopCallback tag
            // returns null.
            if (stopCallback == null) {
                stopCallback = new f0.a_2(lifecycleFragment);
            }
            // The shared listener list is locked while adding, and holds the listener only through
            // a WeakReference, so it does not keep the listener alive.
            synchronized (stopCallback.d) {
                stopCallback.d.add(new WeakReference(completeListener));
            }
            task.n();
        }
        else
        {
            Toast.makeText(this, "Check Your Internet Connection..", Toast.LENGTH_LONG).show();
        }
    }
}
