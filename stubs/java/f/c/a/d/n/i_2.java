package f.c.a.d.n;

/** Stand-in for the Play services task library: a result that completes later. */
public abstract class i_2<T> {
    /** True once the task has completed with a result and no failure. */
    public abstract boolean i();
}
