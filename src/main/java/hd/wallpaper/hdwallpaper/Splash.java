/*
 * Launcher activity that measures the screen, sends one high-priority GET for the remote config
 * and, on either callback, moves on to MainActivity. A good response fills AdHelper's static
 * wallpaper list and refresh interval before the switch. Parse and network errors are only
 * printed.
 */
package hd.wallpaper.hdwallpaper;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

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

        ANRequest.GetRequestBuilder request = AndroidNetworking.get(GL2JNILib.getApiKey());

        request.setPriority(Priority.HIGH);

        request.build().getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onResponse(JSONObject response) {

                try {

                    // The list is filled completely before it is assigned, so AdHelper never sees
                    // a half-built list.
                    ArrayList<String> list = new ArrayList<>();

                    JSONArray urls = response.getJSONArray("url");
                    for (int i = 0; i < urls.length(); i++) {
                        list.add(urls.getString(i));
                    }

                    AdHelper.wallpaperUrls = list;
                    // If "url" parses but "time" is missing, the new list stays while
                    // refreshIntervalSeconds keeps its previous value.
                    AdHelper.refreshIntervalSeconds = response.getLong("time");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Outside the try, so a malformed response still opens MainActivity.
                openMain();

            }

            @Override
            public void onError(ANError anError) {

                anError.printStackTrace();
                openMain();

            }

        });

    }

    private void openMain() {

        startActivity(new Intent(this, MainActivity.class));
        // finish() takes Splash off the back stack, so Back from MainActivity does not return
        // here.
        finish();

    }

}
