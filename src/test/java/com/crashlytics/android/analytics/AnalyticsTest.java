package com.crashlytics.android.analytics;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.async.task.retry.ExponentialBackoff;
import app.async.task.retry.MaxRetries;
import app.async.task.retry.RetryState;
import app.timing.AppDataProvider;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launchStoreSaysNotLaunchedUntilMarked() {
        assertFalse(AnalyticsLaunchStore.create(context).hasLaunched());
        AnalyticsLaunchStore.create(context).markLaunched();
        assertTrue(AnalyticsLaunchStore.create(context).hasLaunched());
        assertTrue(context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("analytics_launched", false));
    }

    @Test
    public void throttleSendsThenWaitsOutBackOffAfterFailureAndResetsAfterSuccess() throws Exception {
        List<Boolean> results = new ArrayList<>();
        boolean[] succeed = {false};
        asdhtjzcosopedx sender = new asdhtjzcosopedx() {
            @Override
            public boolean accept(List<File> files) {
                results.add(succeed[0]);
                return succeed[0];
            }
        };
        RetryState retry = new RetryState(new rmkrcaobddyzhtq(new ExponentialBackoff(200L, 4), 0.1d), new MaxRetries(5));
        kagyoqhihepyqur throttle = new kagyoqhihepyqur(sender, new RetryTimer(retry));
        List<File> batch = Collections.singletonList(new File("sa_1.tap"));

        assertFalse(throttle.accept(batch));
        assertEquals(1, results.size());
        succeed[0] = true;
        assertFalse(throttle.accept(batch));
        assertEquals(1, results.size());
        Thread.sleep(1000);
        assertTrue(throttle.accept(batch));
        succeed[0] = false;
        assertFalse(throttle.accept(batch));
        Thread.sleep(1000);
        succeed[0] = true;
        assertTrue(throttle.accept(batch));
        assertEquals(List.of(false, true, false, true), results);
    }

    @Test
    public void backgroundDetectorNotifiesOnceFiveSecondsAfterPauseUnlessResumed() {
        List<Long> delays = new ArrayList<>();
        List<Runnable> scheduled = new ArrayList<>();
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1) {
            @Override
            public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
                delays.add(unit.toMillis(delay));
                scheduled.add(command);
                return super.schedule(command, 1, TimeUnit.HOURS);
            }
        };
        fbmovdpzzxmbtoi detector = new fbmovdpzzxmbtoi(executor);
        int[] notified = {0};
        detector.do__2(() -> notified[0]++);
        List<ltzpgqpmmcugvvt.Builder> recorded = new ArrayList<>();
        jlwbfjkrniqdtxy lifecycle = new jlwbfjkrniqdtxy(new qpzlsrqggkrlape(new NoOpEventListener() {
            @Override
            public void onEventRecorded(ltzpgqpmmcugvvt.Builder event) {
                recorded.add(event);
            }
        }), detector);
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        lifecycle.int_(activity);
        lifecycle.if__2(activity);
        assertTrue(scheduled.isEmpty());
        lifecycle.for_(activity);
        lifecycle.if__2(activity);
        assertEquals(List.of(5000L), delays);
        ScheduledFuture<?> pending = detector.int_.get();
        lifecycle.for_(activity);
        assertTrue(pending.isCancelled());
        lifecycle.if__2(activity);
        lifecycle.if__2(activity);
        lifecycle.new_(activity);
        assertEquals(2, scheduled.size());
        scheduled.get(1).run();
        assertEquals(1, notified[0]);
        assertNull(detector.int_.get());
        executor.shutdownNow();

        List<ltzpgqpmmcugvvt.byueoczsxzatoct_2> types = new ArrayList<>();
        for (ltzpgqpmmcugvvt.Builder event : recorded) {
            types.add(event.type);
            assertEquals(Activity.class.getName(), event.details.get("activity"));
        }
        assertEquals(List.of(ltzpgqpmmcugvvt.byueoczsxzatoct_2.START, ltzpgqpmmcugvvt.byueoczsxzatoct_2.PAUSE,
                ltzpgqpmmcugvvt.byueoczsxzatoct_2.RESUME, ltzpgqpmmcugvvt.byueoczsxzatoct_2.PAUSE,
                ltzpgqpmmcugvvt.byueoczsxzatoct_2.RESUME, ltzpgqpmmcugvvt.byueoczsxzatoct_2.PAUSE,
                ltzpgqpmmcugvvt.byueoczsxzatoct_2.PAUSE, ltzpgqpmmcugvvt.byueoczsxzatoct_2.STOP), types);
    }

    @Test
    public void eventFilesAreNamedWithTimeAndTakeLimitsFromConfig() {
        gfyptiviplyungr files = new gfyptiviplyungr(context, new ydskzlctwhtcocd(), () -> 1234L, null);
        String name = files.for_();
        assertTrue(name, name.matches("sa_[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}_1234\\.tap"));
        assertNotEquals(name, files.for_());
        assertEquals(100, files.new_());
        int fileSize = files.try_();
        files.do__7(new intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.naiaxkwkxyjgong.nnycymptnsvtnzf.nciqzazturebazc_2(7, fileSize + 1));
        assertEquals(7, files.new_());
        assertEquals(fileSize + 1, files.try_());
    }

    @Test
    public void customEventKeepsSanitizedNameAndRefusesNull() {
        assertEquals("Share", new CustomEvent("Share").getEventName());
        String longName = new String(new char[150]).replace('\0', 'x');
        assertEquals(longName.substring(0, 100), new CustomEvent(longName).getEventName());
        try {
            new CustomEvent(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void reportBuilderFillsMetadataFromProvider() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        AppDataProvider provider = new AppDataProvider(context);
        ReportBuilder builder = new ReportBuilder(context, provider, "1.0", "key");
        ReportMetadata metadata = builder.build();
        assertEquals(context.getPackageName(), metadata.appId);
        assertEquals(provider.getVersionCode(), metadata.versionCode);
        assertEquals(provider.getDebuggable(), metadata.debuggable);
        assertEquals(provider.getInstallationId(), metadata.instanceId);
        assertEquals("device-1", metadata.deviceId);
        assertEquals(context.getCacheDir().getPath(), metadata.cachePath);
        assertEquals(provider.getBuildId(), metadata.buildId);
        assertEquals("1.0", metadata.versionName);
        assertEquals("key", metadata.apiKey);
        assertNotEquals(metadata.sessionId, builder.build().sessionId);
    }
}
