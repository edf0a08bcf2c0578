package f.d.b.i.i;

/** Stand-in for the GreedyGame ad SDK: why an ad failed to load. */
public final class a_2 {
    public final String reason;

    public a_2(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
