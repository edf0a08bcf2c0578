package f.c.c.w;

import java.util.concurrent.Callable;

/** Stand-in for the Firebase Remote Config settings task: applies the settings to the config. */
public final class e_2 implements Callable<Void> {
    private final f_2 config;
    private final k_2 settings;

    public e_2(f_2 config, k_2 settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.minimumFetchIntervalSeconds = settings.a;
        return null;
    }
}
