package f.c.a.d.n;

/** Stand-in for the Play services task library: the listener told once a task is complete. */
public interface d_2<T> {
    void a(i_2<T> task);
}
