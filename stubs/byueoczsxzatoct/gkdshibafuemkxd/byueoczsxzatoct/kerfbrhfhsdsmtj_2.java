// Stand-in for the JSON HTTP client library (not served): request priority.
package byueoczsxzatoct.gkdshibafuemkxd.byueoczsxzatoct;

public enum kerfbrhfhsdsmtj_2 {
    HIGH
}
