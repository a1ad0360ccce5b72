// Stand-in for the JSON HTTP client library (not served): a GET request that reads a JSON object on
// a background thread and hands it, or the error, to the listener on the main thread.
package byueoczsxzatoct.gkdshibafuemkxd.byueoczsxzatoct;

import android.os.Handler;
import android.os.Looper;

import byueoczsxzatoct.gkdshibafuemkxd.nnycymptnsvtnzf.nnycymptnsvtnzf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class gkdshibafuemkxd_2 {

    private final String url;
    private final kerfbrhfhsdsmtj_2 priority;

    gkdshibafuemkxd_2(String url, kerfbrhfhsdsmtj_2 priority) {
        this.url = url;
        this.priority = priority;
    }

    /** Sends the request and delivers the response body as a JSONObject. */
    public void do__5(final nnycymptnsvtnzf listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject response = new JSONObject(get());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.do__2(response);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.do_(new byueoczsxzatoct.gkdshibafuemkxd.kerfbrhfhsdsmtj.gkdshibafuemkxd_2(e));
                        }
                    });
                }
            }
        }, "json-get");
        if (priority == kerfbrhfhsdsmtj_2.HIGH) {
            worker.setPriority(Thread.MAX_PRIORITY);
        }
        worker.start();
    }

    private String get() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /** Builder of a GET request. */
    public static class kagyoqhihepyqur {

        private final String url;
        private kerfbrhfhsdsmtj_2 priority;

        public kagyoqhihepyqur(String url) {
            this.url = url;
        }

        public kagyoqhihepyqur do_(kerfbrhfhsdsmtj_2 priority) {
            this.priority = priority;
            return this;
        }

        public gkdshibafuemkxd_2 do__2() {
            return new gkdshibafuemkxd_2(url, priority);
        }
    }
}
