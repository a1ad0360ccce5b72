// Stand-in for the JSON HTTP client library (not served): its entry point, a GET request by URL.
package byueoczsxzatoct.gkdshibafuemkxd;

import byueoczsxzatoct.gkdshibafuemkxd.byueoczsxzatoct.gkdshibafuemkxd_2.kagyoqhihepyqur;

public class gkdshibafuemkxd_2 {

    /** Starts building a GET request for the given URL. */
    public static kagyoqhihepyqur do_(String url) {
        return new kagyoqhihepyqur(url);
    }
}
