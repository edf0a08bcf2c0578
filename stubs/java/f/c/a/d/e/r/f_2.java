package f.c.a.d.e.r;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import f.c.a.d.n.f0;
import f.c.a.d.n.i_2;

/** Stand-in for the Play services task library: runs work on an executor as a task. */
public final class f_2 {
    private f_2() {
    }

    public static <T> i_2<T> d(Executor executor, final Callable<T> callable) {
        final f0<T> task = new f0<>();
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }
}
