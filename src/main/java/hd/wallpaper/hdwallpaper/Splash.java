package hd.wallpaper.hdwallpaper;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import byueoczsxzatoct.gkdshibafuemkxd.byueoczsxzatoct.kerfbrhfhsdsmtj_2;
import byueoczsxzatoct.gkdshibafuemkxd.nnycymptnsvtnzf.nnycymptnsvtnzf;

import hd.wallpaper.hdwallpaper.helper.AdHelper;
import hd.wallpaper.hdwallpaper.helper.ScreenSize;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher: loads the wallpaper list and the countdown time, then opens MainActivity. A failed
 * fetch still opens it, with whatever AdHelper holds.
 */
public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ScreenSize.init(this);

        byueoczsxzatoct.gkdshibafuemkxd.byueoczsxzatoct.gkdshibafuemkxd_2.kagyoqhihepyqur build = byueoczsxzatoct.gkdshibafuemkxd.gkdshibafuemkxd_2.do_(GL2JNILib.getApiKey());

        build.do_(kerfbrhfhsdsmtj_2.HIGH);

        build.do__2().do__5(new nnycymptnsvtnzf() {

            @Override
            public void do__2(JSONObject response) {

                try {

                    ArrayList<String> list = new ArrayList<>();

                    JSONArray urls = response.getJSONArray("url");
                    for (int i = 0; i < urls.length(); i++) {
                        list.add(urls.getString(i));
                    }

                    AdHelper.wallpaperUrls = list;
                    AdHelper.refreshIntervalSeconds = response.getLong("time");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                openMain();

            }

            @Override
            public void do_(byueoczsxzatoct.gkdshibafuemkxd.kerfbrhfhsdsmtj.gkdshibafuemkxd_2 anError) {

                anError.printStackTrace();
                openMain();

            }

        });

    }

    private void openMain() {

        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

}
