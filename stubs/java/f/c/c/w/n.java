package f.c.c.w;

/** Stand-in for the Firebase Remote Config component: gives the one remote config. */
public final class n {
    private final f_2 config = new f_2();

    public f_2 c() {
        return config;
    }
}
