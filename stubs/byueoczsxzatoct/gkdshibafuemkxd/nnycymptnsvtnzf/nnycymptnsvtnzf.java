// Stand-in for the JSON HTTP client library (not served): listener for a JSON object response.
package byueoczsxzatoct.gkdshibafuemkxd.nnycymptnsvtnzf;

import org.json.JSONObject;

public interface nnycymptnsvtnzf {

    void do__2(JSONObject response);

    void do_(byueoczsxzatoct.gkdshibafuemkxd.kerfbrhfhsdsmtj.gkdshibafuemkxd_2 error);
}
