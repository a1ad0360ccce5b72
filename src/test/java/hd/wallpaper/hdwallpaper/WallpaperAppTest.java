/*
 * Drives the app's activities under Robolectric against a local WallpaperBackend, reached through
 * the "wallpaper.api" system property, and checks the grid, the refresh countdown, the offline
 * retry dialog, the alarm and notification, the more sheet, the ad buttons and the image viewer.
 * AdHelper's static list and interval outlive a single test in the same JVM, so each test starts
 * from a fixed state and tears its server down afterwards. Network replies arrive on background
 * threads and are handed to the main looper, so tests wait with loopUntil, which pumps that looper
 * until a condition holds or 15 seconds pass.
 */
package hd.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.leo.simplearcloader.SimpleArcDialog;

import hd.wallpaper.hdwallpaper.helper.LocalNotification;
import hd.wallpaper.hdwallpaper.helper.PreferenceManager;
import hd.wallpaper.hdwallpaper.helper.TimerTextView;

import java.time.Duration;
import java.util.Collections;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import backend.WallpaperBackend;

import com.flaviofaria.kenburnsview.KenBurnsView;

import hd.wallpaper.hdwallpaper.helper.AdHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAppTest {

    /**
     * Null when the test started no backend or stopped it itself; stopBackend only stops a
     * non-null one.
     */
    private WallpaperBackend backend;

    @Before
    public void resetState() {
        // Static fields keep values from earlier tests, so they are reset here; 24L * 60 * 60 is
        // 86400 seconds, one day, long enough that no countdown ends during a test unless the test
        // lowers it.
        AdHelper.wallpaperUrls = new ArrayList<>();
        AdHelper.refreshIntervalSeconds = 24L * 60 * 60;
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
        // Cleared so a later test that never calls startBackend does not inherit this test's URL.
        System.clearProperty("wallpaper.api");
    }

    /** Starts the backend stand-in on a folder of `count` PNG images; the app is pointed at it. */
    private void startBackend(int count, long seconds) throws Exception {
        // Each call gets a fresh folder, so image counts from earlier tests never add up.
        File folder = Files.createTempDirectory("wallpapers").toFile();
        for (int i = 0; i < count; i++) {
            // Names are zero-padded to two digits so the backend's name sort keeps index order:
            // w02 sorts before w10, while unpadded w10 would sort before w2.
            ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", new File(folder, String.format("w%02d.png", i)));
        }
        // Port 0 lets the system pick a free port; configUrl reads back the one actually bound.
        backend = new WallpaperBackend(folder, 0, seconds);
        System.setProperty("wallpaper.api", backend.configUrl());
    }

    /**
     * Package-private and static so Driver can reuse it.
     */
    static void loopUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before any idling, so a condition that already holds returns at
        // once; the 20 ms sleep gives background fetch threads time to post their results.
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs everything posted to the main looper so far, which is where network callbacks
            // are delivered.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs Splash to its end and returns the intent it starts. */
    private Intent runSplash() throws InterruptedException {
        // setup() takes the activity through create, start and resume; Splash then finishes on its
        // own once its fetch completes.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        loopUntil(splash::isFinishing);
        // Returns the last intent Splash started, which tests pass on to build MainActivity.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashFetchesConfigAndMainShowsGrid() throws Exception {
        // 25 images and a 600 s interval, both checked against what Splash stores.
        startBackend(25, 600);
        Intent next = runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(25, AdHelper.wallpaperUrls.size());
        // Index 0 is w00 because the backend sorts file names before listing them.
        assertTrue(AdHelper.wallpaperUrls.get(0).endsWith("/images/w00.png"));
        assertEquals(600, AdHelper.refreshIntervalSeconds);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerview_id);
        // Waiting for a TransitionDrawable, not just a child view, means an image load reached the
        // first cell and not merely the layout.
        loopUntil(() -> grid.getChildCount() > 0
                && ((KenBurnsView) grid.getChildAt(0)).getDrawable() instanceof TransitionDrawable);
        assertEquals(25, grid.getAdapter().getItemCount());
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(3, layout.getSpanCount());
        // Positions 9 and 19 span all three columns, a full row, while position 10 takes one
        // column; view type 1 at position 19 and 0 at position 0 match those two cell kinds.
        assertEquals(3, layout.getSpanSizeLookup().getSpanSize(9));
        assertEquals(3, layout.getSpanSizeLookup().getSpanSize(19));
        assertEquals(1, layout.getSpanSizeLookup().getSpanSize(10));
        assertEquals(1, grid.getAdapter().getItemViewType(19));
        assertEquals(0, grid.getAdapter().getItemViewType(0));
    }

    @Test
    public void splashOpensMainWhenBackendIsDown() throws Exception {
        // Starting and then stopping the server gives a valid-looking URL with nothing listening,
        // so the fetch fails with a connection error.
        startBackend(1, 60);
        backend.stop();
        // Cleared so stopBackend does not stop the server a second time.
        backend = null;
        Intent next = runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Splash must still move on to MainActivity with an empty list when the fetch fails.
        assertTrue(AdHelper.wallpaperUrls.isEmpty());
        assertNotNull(Robolectric.buildActivity(MainActivity.class, next).setup().get().findViewById(R.id.recyclerview_id));
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the mobile entry leaves the WiFi entry as the only network info, so the test
        // controls the outcome through its State alone.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    private static java.util.List<?> alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void countdownEndRefetchesConfigAndRestarts() throws Exception {
        // Four images and a 120 s interval; the 1 s interval set below makes the first countdown
        // end almost at once.
        startBackend(4, 120);
        String config = System.getProperty("wallpaper.api");
        // Points the app at /none, a path the backend has no handler for, so the first fetch
        // fails.
        System.setProperty("wallpaper.api", config.replace("config", "none"));
        AdHelper.refreshIntervalSeconds = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView timer = main.findViewById(R.id.timerText);
        // a failed fetch closes its loader, and the next countdown end fetches again
        loopUntil(() -> ShadowDialog.getLatestDialog() instanceof SimpleArcDialog && !ShadowDialog.getLatestDialog().isShowing());
        // With the real config URL restored, the next countdown end fetches the four images.
        System.setProperty("wallpaper.api", config);
        // the new list reaches the grid only through a new WallpaperFragment
        loopUntil(() -> ((RecyclerView) main.findViewById(R.id.recyclerview_id)).getAdapter().getItemCount() == 4);
        // The interval now comes from the config, replacing the 1 s set by the test.
        assertEquals(120, AdHelper.refreshIntervalSeconds);
        // A display of 00:02:00 or 00:01:5x shows the countdown restarted from the new 120 s
        // interval.
        loopUntil(() -> timer.getText().toString().startsWith("00:01:5") || timer.getText().toString().equals("00:02:00"));
        // Only one alarm remains scheduled even after the countdown has ended and restarted.
        assertEquals(1, alarms().size());

        // hours are not capped at two digits; a negative target reports zeros at once
        ((TimerTextView) timer).setCountdown(System.currentTimeMillis() + 100 * 3600_000L + 500, null);
        loopUntil(() -> timer.getText().toString().equals("100:00:00"));
        // A one-element array lets the lambda store the reported text for the check below.
        String[] ticked = new String[1];
        ((TimerTextView) timer).setCountdown(-1, time -> ticked[0] = time);
        // Checked without idling the looper, so the zero text is reported during the setCountdown
        // call itself.
        assertEquals("00:00:00", ticked[0]);

        // set while hidden, then shown: one tick a period, not two; a zero period is ignored
        ((TimerTextView) timer).setCountdown(0, null);
        ((TimerTextView) timer).setInterval(250);
        Thread.sleep(50);
        // Lets any pending work from the reset run on the main looper before the view is hidden.
        shadowOf(Looper.getMainLooper()).idle();
        timer.setVisibility(View.INVISIBLE);
        int[] ticks = {0};
        long start = System.currentTimeMillis();
        ((TimerTextView) timer).setCountdown(start + 60_000, time -> ticks[0]++);
        timer.setVisibility(View.VISIBLE);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // The bound is one tick per 250 ms period plus two of slack: after about 1000 ms at most 6
        // ticks pass, while a doubled timer would give roughly 8.
        assertTrue(ticks[0] + " ticks", ticks[0] <= 2 + (System.currentTimeMillis() - start) / 250);
        ((TimerTextView) timer).setInterval(0);
    }

    @Test
    public void countdownEndOfflineShowsRetryDialog() throws Exception {
        // Two images; the app is made offline before MainActivity starts, so the countdown end
        // meets no connection.
        startBackend(2, 60);
        setOnline(false);
        AdHelper.refreshIntervalSeconds = 1;
        Robolectric.buildActivity(MainActivity.class).setup();
        loopUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Connection Required", shadowOf(dialog).getMessage().toString());
        // Retrying while still offline must close this dialog and open a new one that is showing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != dialog && again.isShowing());

        // Once online, the retry closes the dialog without opening another, and the fetch then
        // fills the list with the two URLs.
        setOnline(true);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!again.isShowing() && ShadowAlertDialog.getLatestAlertDialog() == again);
        loopUntil(() -> AdHelper.wallpaperUrls.size() == 2);
    }

    @Test
    public void countdownSchedulesOneAlarmAndReceiverNotifies() throws Exception {
        AdHelper.refreshIntervalSeconds = 600;
        // Recorded before the activities start so the trigger time can be bounded from both sides.
        long before = System.currentTimeMillis();
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Two MainActivity instances started one after the other still leave exactly one scheduled
        // alarm.
        assertEquals(1, alarms().size());
        AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        long at = shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs();
        // The trigger lies 600 s (600_000 ms) after the activity start, between the time taken
        // before setup and the time now.
        assertTrue(at >= before + 600_000 && at <= System.currentTimeMillis() + 600_000);
        // An interval of zero schedules nothing, and the alarm from the earlier activities is gone
        // too.
        AdHelper.refreshIntervalSeconds = 0;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, alarms().size());

        // in the background the app's own task is still listed, as in recents
        ActivityManager activityManager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), MainActivity.class);
        shadowOf(activityManager).setTasks(Collections.singletonList(task));
        // A process entry for this package with cached importance, together with the task entry
        // above, makes the app look as though it is in the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app().getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(activityManager).setProcesses(Collections.singletonList(process));
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The receiver is called directly, as the alarm would call it.
        new LocalNotification().onReceive(app(), new Intent());
        // The notification is posted under id 102.
        Notification notification = shadowOf(notifications).getNotification(102);
        assertEquals(app().getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        assertTrue(shadowOf(notification).getContentText().toString().contains("Wallpapers"));
        // Tapping the notification opens Splash, not MainActivity.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), open.getComponent().getClassName());

        // nothing while notifications are off, or while the app is in front
        notifications.cancelAll();
        // With notifications switched off in preferences, the receiver posts nothing.
        PreferenceManager.setPushNotification(false);
        new LocalNotification().onReceive(app(), new Intent());
        assertEquals(0, shadowOf(notifications).size());
        // Turned back on so that, in the next check, only the process importance differs.
        PreferenceManager.setPushNotification(true);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        new LocalNotification().onReceive(app(), new Intent());
        assertEquals(0, shadowOf(notifications).size());
    }

    private static Intent clickRow(MainActivity main, BottomSheetDialog sheet, int row) {
        // Each call consumes one started intent, so every row click must start exactly one
        // activity for the next call to read the right one.
        sheet.findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void moreOpensSheetWithItsActions() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Moves the emulated clock 2 s forward so the first click falls outside the 1 s click
        // window that the following assertion relies on.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.btnMore).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The clock is not advanced, so this second click lands inside the 1 s window.
        main.findViewById(R.id.btnMore).performClick();
        assertTrue("a click within 1 s is ignored", ShadowDialog.getLatestDialog() == sheet);

        Intent share = clickRow(main, sheet, R.id.lyt_share);
        // Share wraps its text intent in a chooser; the link inside ends with the app's own
        // package id.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=hd.wallpaper.hdwallpaper"));
        assertEquals("market://details?id=hd.wallpaper.hdwallpaper", clickRow(main, sheet, R.id.lyt_get_link).getDataString());
        assertEquals("market://search?q=pub:Example Studio", clickRow(main, sheet, R.id.lyt_make_copy).getData().toString());
        assertEquals("market://details?id=com.example.videoplayer", clickRow(main, sheet, R.id.lyt_new_app).getDataString());

        // without a store, rating falls back to the web page
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=hd.wallpaper.hdwallpaper");
        // A resolver is registered only for the web URL; checkActivities(true) then makes the
        // market: intent fail for lack of a handler, so rating has to fall back.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(main.getApplication()).checkActivities(true);
        assertEquals(web, clickRow(main, sheet, R.id.lyt_get_link).getData());

        TextView text = sheet.findViewById(R.id.txt_notifications);
        assertEquals("Notification On", text.getText().toString());
        // Each tap flips the label, the icon and the stored preference together; two taps return
        // all three to on.
        sheet.findViewById(R.id.lyt_notifications).performClick();
        assertEquals("Notification Off", text.getText().toString());
        assertTrue(!PreferenceManager.isPushNotification());
        assertEquals(R.drawable.ic_notifications_off_black_24dp, shadowOf(((android.widget.ImageView)
                sheet.findViewById(R.id.ic_notifications)).getDrawable()).getCreatedFromResId());
        sheet.findViewById(R.id.lyt_notifications).performClick();
        assertEquals("Notification On", text.getText().toString());
        assertTrue(PreferenceManager.isPushNotification());
    }

    @Test
    public void adsButtonsAskForInterstitialButNoneShows() throws Exception {
        // Both the button and the animation view ask for an interstitial ad.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnAds).performClick();
        main.findViewById(R.id.adsAnimationView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No ad dialog and no started activity; the only trace is the "failed to load" log under
        // tag CommonClass.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("CommonClass").stream().anyMatch(log -> log.msg.contains("failed to load")));
    }

    @Test
    public void viewerPagesSetsAndDownloads() throws Exception {
        // Three images, so all three cells fit on screen and can be counted.
        startBackend(3, 60);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, runSplash()).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerview_id);
        loopUntil(() -> grid.getChildCount() == 3);
        // Clicking cell 1 opens the viewer; the intent carries the whole URL list, not just the
        // clicked one.
        grid.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AdHelper.wallpaperUrls, open.getBundleExtra("BUNDLE").getStringArrayList("imagesList"));

        DisplayImage viewer = Robolectric.buildActivity(DisplayImage.class, open).setup().get();
        ViewPager pager = viewer.findViewById(R.id.pager);
        // The pager opens on the clicked position, and viewer.position follows later page changes.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, viewer.position);

        // a tap on the image hides the bottom bar, the next shows it again
        View page = pager.getChildAt(0);
        page.findViewById(R.id.imageView).performClick();
        // Comparing animation objects shows the second tap started a different animation, not the
        // same hide again.
        android.view.animation.Animation hide = viewer.bottomButtons.getAnimation();
        page.findViewById(R.id.imageView).performClick();
        assertTrue(hide != null && viewer.bottomButtons.getAnimation() != hide);

        // The download asks for the URL of the current page, index 2, saves it under
        // NucleusHDWallpaper with a numeric .jpg name, and opens the downloads view.
        viewer.findViewById(R.id.btnDownload).performClick();
        DownloadManager downloads = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals(AdHelper.wallpaperUrls.get(2), request.getUri().toString());
        assertTrue(request.getDestination().getPath().matches(".*/NucleusHDWallpaper/\\d+\\.jpg"));
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(viewer).getNextStartedActivity().getAction());

        // Setting the wallpaper runs in the background, hence the wait for the success toast; the
        // stored bitmap is as wide as the display.
        viewer.findViewById(R.id.btnSet).performClick();
        loopUntil(() -> "Wallpaper Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        android.graphics.Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(viewer.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());

        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }
}
