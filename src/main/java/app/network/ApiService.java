package app.network;

import l.n0.d_2;
import l.n0.e_2;
import l.n0.h_2;
import l.n0.l_2;
import l.n0.u;

/**
 * Every call takes its full target as a string argument, not a fixed path.
 */
public interface ApiService {
    @e_2
    l.d_2<Object> fetchPath(@u String url);

    @e_2
    l.d_2<Object> fetchWithVersion(@u String url, @h_2("x-app-version") String version);

    @d_2
    @l_2
    l.d_2<Object> fetchConfig(@u String url, @l.n0.b("oklol") String parameters);

}
