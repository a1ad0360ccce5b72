/*
 * Hosts the wallpaper grid and a repeating refresh cycle. onCreate shows a WallpaperFragment over
 * whatever AdHelper.wallpaperUrls holds, then startCountdown runs a TimerTextView toward a
 * deadline AdHelper.refreshIntervalSeconds ahead and sets a matching alarm for LocalNotification.
 * When the countdown reaches zero, fetchConfig (or Retry in the no-internet dialog) downloads a
 * JSON object whose "url" array and "time" value replace the static list and interval, swaps in a
 * new fragment and restarts the countdown; a failed request restarts it with the old values. The
 * timerFinished field, shared by the tick callback and both request callbacks, allows one fetch
 * per deadline. Clicks show an interstitial or a bottom sheet of share, rate, store and
 * notification actions.
 */
package hd.wallpaper.hdwallpaper;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import com.airbnb.lottie.LottieAnimationView;
import com.crashlytics.android.analytics.CustomEvent;
import com.crashlytics.android.analytics.AnalyticsKit;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;
import com.leo.simplearcloader.SimpleArcLoader;

import hd.wallpaper.hdwallpaper.helper.AdHelper;
import hd.wallpaper.hdwallpaper.helper.LocalNotification;
import hd.wallpaper.hdwallpaper.helper.PreferenceManager;
import hd.wallpaper.hdwallpaper.helper.TimerTextView;
import hd.wallpaper.hdwallpaper.listener.TimerCallback;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept as a field so the anonymous request callbacks in fetchConfig can dismiss the dialog of
     * the current fetch; a new dialog is built on every fetch.
     */
    SimpleArcDialog progressDialog;
    private TextView adsButton, moreButton;
    private LottieAnimationView adsAnimation;
    /**
     * Controls the persistent R.id.bottom_sheet view from the layout; showBottomSheet collapses it
     * before opening the separate modal sheet.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private View bottomSheet;
    /**
     * The modal sheet currently on screen, or null once it has been dismissed; showBottomSheet
     * builds a new one on every call.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Set by the first zero tick and cleared when the request in fetchConfig succeeds or fails;
     * while it is true, further zero ticks do nothing.
     */
    private boolean timerFinished = false;
    /**
     * Time in milliseconds from SystemClock.elapsedRealtime() of the last click that passed the
     * one-second debounce in onClick.
     */
    private long lastClickTime = 0;

    /**
     * for cancelling local notification
     */
    private void cancelNotificationAlarm() {

        // Request code 1 and an Intent for LocalNotification match the PendingIntent built in
        // scheduleNotification, which is what lets cancel() find and remove that alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, new Intent(this, LocalNotification.class), PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // getSystemService can return null, and then there is no alarm to cancel.
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }

    }

    /**
     * open Video Player Store using deep link
     */
    private void openVideoPlayerStore() {
        if (Fabric.isInitialized())
            AnalyticsKit.getInstance().logCustom(new CustomEvent("Video Player"));

        try {
            // The market: scheme opens the store app; if starting it throws, the same listing
            // opens through the web address instead, and a failure there is only logged.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + "com.example.videoplayer")));
        } catch (Exception e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + "com.example.videoplayer")));
            } catch (Exception ef) {
                ef.printStackTrace();
            }
        }
    }

    private void startCountdown() {

        TimerTextView text = findViewById(R.id.timerText);

        // Deadline in wall-clock milliseconds: with refreshIntervalSeconds = 3600 and the current
        // time T, endTime = T + 3,600,000. The 1000L keeps the product in long arithmetic.
        long endTime = System.currentTimeMillis() + AdHelper.refreshIntervalSeconds * 1000L;

        // TimerTextView reports the remaining time as a string on each tick; only text equal to
        // "00:00:00", ignoring case, starts a refresh.
        text.setCountdown(endTime, new TimerCallback() {

            @Override
            public void onTick(String time) {

                // Several ticks can report "00:00:00", so timerFinished lets only the first one
                // act. It stays true until a fetch ends and resets it.
                if (time.equalsIgnoreCase("00:00:00") && !timerFinished) {
                    timerFinished = true;

                    // Without a connection no fetch is started. Retry in the dialog fetches once
                    // connected.
                    if (isNetworkAvailable())
                        fetchConfig();
                    else
                        showNoInternetDialog();


                }

            }

        });

        /**
         * local notification scheduler
         * scheduled for the end of the countdown
         */
        scheduleNotification();

    }

    /**
     * loads the wallpaper list and the countdown time, then reloads the wallpaper fragment
     */
    private void fetchConfig() {

        // The arc dialog covers the screen while the request runs; both onResponse and onError
        // dismiss it.
        ArcConfiguration configuration = new ArcConfiguration(this);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        configuration.setText("Please wait..");
        configuration.setArcWidthInPixel(1);
        progressDialog = new SimpleArcDialog(this);
        progressDialog.setConfiguration(configuration);
        progressDialog.show();

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // GET request to the address returned by GL2JNILib.getApiKey(); the body is parsed as one
        // JSON object and handled on the listener callbacks below.
        ANRequest.GetRequestBuilder request = AndroidNetworking.get(GL2JNILib.getApiKey());

        request.setPriority(Priority.HIGH);

        request.build().getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onResponse(JSONObject response) {

                try {

                    progressDialog.dismiss();

                    // Empties the list object that AdHelper.wallpaperUrls still points to, which
                    // is also the list the current WallpaperFragment and its adapter hold, before
                    // a new list is built and assigned.
                    AdHelper.wallpaperUrls.clear();

                    ArrayList<String> list = new ArrayList<>();

                    // Each element of the "url" array is copied as a string, in order; an empty
                    // array gives an empty list and an empty grid.
                    JSONArray urls = response.getJSONArray("url");
                    for (int i = 0; i < urls.length(); i++) {
                        list.add(urls.getString(i));
                    }

                    AdHelper.wallpaperUrls = list;
                    // The new interval is read after the list, and the startCountdown call below
                    // uses it for both the timer deadline and the alarm.
                    AdHelper.refreshIntervalSeconds = response.getLong("time");

                    startCountdown();

                } catch (JSONException e) {
                    // A missing "url" or "time" key or a non-string element ends up here, and the
                    // method returns before the fragment swap below.
                    e.printStackTrace();
                    return;
                }

                try {

                    // The fragment must be replaced after AdHelper.wallpaperUrls is reassigned, because
                    // WallpaperFragment captures the list reference when it is constructed.
                    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    if (currentFragment != null) {
                        // Removing the old fragment and then replacing in the same transaction
                        // leaves only the new WallpaperFragment in R.id.content_frame.
                        transaction.remove(currentFragment);
                    }
                    transaction.replace(R.id.content_frame, new WallpaperFragment());
                    transaction.commit();

                } catch (Exception ef) {
                    ef.printStackTrace();
                }

                try {

                    // Cleared only after the new countdown has started, so that countdown's own
                    // "00:00:00" tick can fetch again.
                    timerFinished = false;


                } catch (Exception ef) {
                    ef.printStackTrace();
                }

            }

            @Override
            public void onError(ANError anError) {

                anError.printStackTrace();
                progressDialog.dismiss();

                // Keeps the current list and counts down again, so the next end fetches again.
                timerFinished = false;
                startCountdown();

            }

        });

    }

    private void showNoInternetDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        // With setCancelable(false) the dialog closes only through Retry, which dismisses it and
        // then shows a fresh copy while still offline or starts fetchConfig once connected.
        builder.setMessage("Internet Connection Required")
                .setCancelable(false)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        boolean isConnected = isNetworkAvailable();
                        dialog.dismiss();

                        if (!isConnected)
                            showNoInternetDialog();
                        else
                            fetchConfig();
                    }
                });

        // No dialog is shown while the activity is finishing, so the retry loop stops when the
        // activity closes.
        if (!MainActivity.this.isFinishing()) {
            //show dialog

            builder.create().show();

        }

    }

    private void scheduleNotification() {

        /**
         * cancel previous scheduled notification
         */
        cancelNotificationAlarm();

        /**
         * scheduling local notification
         * triggered once the countdown interval has passed
         */
        if (AdHelper.refreshIntervalSeconds > 0) {

            // Reached only for a positive interval; with zero or less the previous alarm is still
            // canceled but none is set. From KitKat on, set() may be delivered inexactly, so
            // setExact keeps the alarm at the end of the countdown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, new Intent(this, LocalNotification.class), PendingIntent.FLAG_CANCEL_CURRENT);
                if (alarmManager != null) {
                    // RTC uses wall-clock time, as endTime in startCountdown does: with 600
                    // seconds the alarm is due ten minutes from now. RTC alarms do not wake a
                    // sleeping device, so delivery waits until it wakes.
                    alarmManager.setExact(AlarmManager.RTC, System.currentTimeMillis() + AdHelper.refreshIntervalSeconds * 1000L, pendingIntent);
                }

            } else {

                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, new Intent(this, LocalNotification.class), PendingIntent.FLAG_CANCEL_CURRENT);
                if (alarmManager != null) {
                    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + AdHelper.refreshIntervalSeconds * 1000L, pendingIntent);
                }

            }
        }

    }

    /**
     * BottomSheet Dialog with share, rate, more apps and notification options
     */
    private void showBottomSheet() {
        if (Fabric.isInitialized())
            AnalyticsKit.getInstance().logCustom(new CustomEvent("Round More"));

        // Collapses the persistent sheet in the layout so it does not stay expanded under the
        // modal one.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // A fresh view is inflated on every call, so the rows always start from the current
        // preference.
        View view = getLayoutInflater().inflate(R.layout.sheet_list, null);

        // The notification row reflects PreferenceManager.isPushNotification() at the moment the
        // sheet opens.
        if (PreferenceManager.isPushNotification()) {
            ((ImageView) view.findViewById(R.id.ic_notifications)).setImageResource(R.drawable.ic_notifications_black_24dp);
            ((TextView) view.findViewById(R.id.txt_notifications)).setText("Notification On");
        } else {
            ((ImageView) view.findViewById(R.id.ic_notifications)).setImageResource(R.drawable.ic_notifications_off_black_24dp);
            ((TextView) view.findViewById(R.id.txt_notifications)).setText("Notification Off");
        }

        view.findViewById(R.id.lyt_share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareApp();
            }

        });

        view.findViewById(R.id.lyt_get_link).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                rateApp();
            }

        });

        view.findViewById(R.id.lyt_make_copy).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openMoreApps();
            }

        });

        view.findViewById(R.id.lyt_new_app).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openVideoPlayerStore();
            }

        });

        view.findViewById(R.id.lyt_notifications).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Flips the stored preference, then reads it back to redraw; the view here is the
                // clicked lyt_notifications row, so the icon and text are looked up inside that
                // row.
                PreferenceManager.setPushNotification(!PreferenceManager.isPushNotification());

                if (PreferenceManager.isPushNotification()) {
                    ((ImageView) view.findViewById(R.id.ic_notifications)).setImageResource(R.drawable.ic_notifications_black_24dp);
                    ((TextView) view.findViewById(R.id.txt_notifications)).setText("Notification On");
                } else {
                    ((ImageView) view.findViewById(R.id.ic_notifications)).setImageResource(R.drawable.ic_notifications_off_black_24dp);
                    ((TextView) view.findViewById(R.id.txt_notifications)).setText("Notification Off");
                }

            }

        });

        // A new dialog on every call; the dismiss listener set below clears the field again.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && bottomSheetDialog.getWindow() != null) {
            bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (!MainActivity.this.isFinishing()) {
            if (bottomSheetDialog.getWindow() != null) {
                //Make the window not focusable while it is shown
                bottomSheetDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            bottomSheetDialog.show();
            //Make the window focusable again once it is visible
            bottomSheetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        // Clearing the field on dismiss drops the reference to the closed dialog until the next
        // call builds another.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                bottomSheetDialog = null;
            }
        });

    }

    /**
     * check network connection availability
     *
     * @return true when the mobile or wifi network is connected
     */
    public boolean isNetworkAvailable() {
        // True only for a connected mobile or wifi network; each && pair binds before ||, so each
        // type is checked for null before its state is read.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any other connected network type counts as unavailable.
        return conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * for sharing app feature
     */
    protected void shareApp() {

        if (Fabric.isInitialized())
            AnalyticsKit.getInstance().logCustom(new CustomEvent("Share"));

        // The store link is built from this app's own package name, so it points at the build that
        // is running.
        String shareBody = "Get Amazing 99 Full UHD 4K Wallpapers with Daily Updates. Download Now..!! https://play.google.com/store/apps/details?id=" + this.getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // createChooser shows the app picker each time instead of using a default share target.
        startActivity(Intent.createChooser(sharingIntent, "Share using"));

    }

    @Override
    public void onBackPressed() {

        // finish() closes the activity and System.exit(0) then ends the process, so static state
        // such as AdHelper.wallpaperUrls is lost.
        finish();
        System.exit(0);

    }

    @SuppressLint("UnknownNullness")
    @Override
    public void onClick(View v) {

        // Ad taps show the interstitial before the debounce check, so they are never dropped; they
        // still update lastClickTime when they pass it.
        if (v == adsButton || v == adsAnimation) {

            if (Fabric.isInitialized())
                AnalyticsKit.getInstance().logCustom(new CustomEvent("Round Ads"));

            try {
                AdHelper.showInterstitial();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        // Worked case: a tap at 5000 ms sets lastClickTime to 5000; a tap at 5600 ms gives 600 <
        // 1000 and returns, while one at 6200 ms goes through. An ad tap followed within a second
        // by a tap on the more button therefore drops the more tap.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();

        if (v == moreButton) {
            showBottomSheet();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Colors the status bar, which setStatusBarColor supports only from Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.darkgray));
        }

        try {
            // Requests the interstitial up front, ahead of any ad tap; a failure is only logged.
            AdHelper.loadInterstitial(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Starts the first countdown with whatever interval AdHelper holds at launch;
        // setContentView must have run already because startCountdown looks up R.id.timerText.
        startCountdown();

        adsButton = findViewById(R.id.btnAds);
        adsAnimation = findViewById(R.id.adsAnimationView);
        moreButton = findViewById(R.id.btnMore);
        bottomSheet = findViewById(R.id.bottom_sheet);
        // BottomSheetBehavior.from throws unless the view sits in a CoordinatorLayout with a
        // BottomSheetBehavior set.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        //assign onclick listener
        adsAnimation.setOnClickListener(this);
        adsButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        /*
          Configure the support action bar when present
         */
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        try {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The first fragment shows AdHelper.wallpaperUrls as it is at launch. fetchConfig replaces the
            // fragment later.
            transaction.replace(R.id.content_frame, new WallpaperFragment());
            transaction.commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * for launching more apps from app in playstore
     */
    protected void openMoreApps() {

        if (Fabric.isInitialized())
            AnalyticsKit.getInstance().logCustom(new CustomEvent("More"));

        Intent intent = null;
        // If no app handles the market: search link, the same publisher search opens as a web
        // page; only ActivityNotFoundException is caught.
        try {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pub:" + "Example Studio"));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/search?q=pub:" + "Example Studio"));
            startActivity(intent);
        }
    }

    /**
     * for launching rate feature for app from playstore
     */
    protected void rateApp() {
        if (Fabric.isInitialized())
            AnalyticsKit.getInstance().logCustom(new CustomEvent("Rate"));

        // Same fallback as openMoreApps: the store app first, then the web listing for this
        // package when no app handles market: links.
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(rateIntent);
        }
    }

}
