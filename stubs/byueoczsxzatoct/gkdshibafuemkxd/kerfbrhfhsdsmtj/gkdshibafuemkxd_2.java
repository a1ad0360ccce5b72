// Stand-in for the JSON HTTP client library (not served): the error a failed request reports.
package byueoczsxzatoct.gkdshibafuemkxd.kerfbrhfhsdsmtj;

public class gkdshibafuemkxd_2 extends Exception {

    public gkdshibafuemkxd_2(Throwable cause) {
        super(cause);
    }
}
