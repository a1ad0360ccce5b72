/*
 * Unit-tests analytics pieces under Robolectric: the launch flag kept in shared preferences, a
 * sender wrapper that withholds sends while backing off after a failure, the background detector
 * driven by activity lifecycle callbacks, rollover file naming and limits, custom event names, and
 * report metadata. Collaborators are replaced by anonymous subclasses or lambdas that record calls
 * into local lists, so each test can assert exact sequences.
 */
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

import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launchStoreSaysNotLaunchedUntilMarked() {
        // Each create call builds a new store, so the flag set through one instance is seen by the
        // next one through preferences.
        assertFalse(AnalyticsLaunchStore.create(context).hasLaunched());
        AnalyticsLaunchStore.create(context).markLaunched();
        assertTrue(AnalyticsLaunchStore.create(context).hasLaunched());
        // The flag lives in the "settings" preferences file under the key "analytics_launched".
        assertTrue(context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("analytics_launched", false));
    }

    @Test
    public void throttleSendsThenWaitsOutBackOffAfterFailureAndResetsAfterSuccess() throws Exception {
        List<Boolean> results = new ArrayList<>();
        // A one-element array lets the anonymous sender read a flag that the test flips between
        // calls.
        boolean[] succeed = {false};
        AnswersFilesSender sender = new AnswersFilesSender() {
            @Override
            public boolean accept(List<File> files) {
                results.add(succeed[0]);
                return succeed[0];
            }
        };
        // The backoff starts from 200 ms and retries stop after 5; the 1000 ms sleeps below assume
        // the wait after a single failure is shorter than that.
        RetryState retry = new RetryState(new RandomizedBackoff(new ExponentialBackoff(200L, 4), 0.1d), new MaxRetries(5));
        AnswersRetryFilesSender throttle = new AnswersRetryFilesSender(sender, new RetryTimer(retry));
        List<File> batch = Collections.singletonList(new File("sa_1.tap"));

        assertFalse(throttle.accept(batch));
        assertEquals(1, results.size());
        succeed[0] = true;
        // While backing off, accept returns false without calling the sender, so results still
        // holds one entry even though sending would now succeed.
        assertFalse(throttle.accept(batch));
        assertEquals(1, results.size());
        Thread.sleep(1000);
        assertTrue(throttle.accept(batch));
        succeed[0] = false;
        // After a success the next send reaches the sender at once, showing that success reset the
        // backoff; it fails and starts a new wait.
        assertFalse(throttle.accept(batch));
        Thread.sleep(1000);
        succeed[0] = true;
        assertTrue(throttle.accept(batch));
        // Four calls reached the sender; the one withheld during backoff is absent.
        assertEquals(List.of(false, true, false, true), results);
    }

    @Test
    public void backgroundDetectorNotifiesOnceFiveSecondsAfterPauseUnlessResumed() {
        List<Long> delays = new ArrayList<>();
        List<Runnable> scheduled = new ArrayList<>();
        // The override records the requested delay and task, then schedules the real task an hour
        // away so it never fires during the test; the test runs the captured task itself.
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1) {
            @Override
            public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
                delays.add(unit.toMillis(delay));
                scheduled.add(command);
                return super.schedule(command, 1, TimeUnit.HOURS);
            }
        };
        BackgroundManager detector = new BackgroundManager(executor);
        int[] notified = {0};
        detector.registerListener(() -> notified[0]++);
        List<SessionEvent.Builder> recorded = new ArrayList<>();
        AnswersLifecycleCallbacks lifecycle = new AnswersLifecycleCallbacks(new SessionEventRecorder(new NoOpEventListener() {
            @Override
            public void onEventRecorded(SessionEvent.Builder event) {
                recorded.add(event);
            }
        }), detector);
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        lifecycle.onActivityStarted(activity);
        lifecycle.onActivityPaused(activity);
        // A pause that follows only a start, with no resume before it, schedules nothing.
        assertTrue(scheduled.isEmpty());
        lifecycle.onActivityResumed(activity);
        lifecycle.onActivityPaused(activity);
        // Pausing after a resume asks for a single check 5000 ms later.
        assertEquals(List.of(5000L), delays);
        // The detector keeps the pending future so that a resume can cancel it.
        ScheduledFuture<?> pending = detector.backgroundFutureRef.get();
        lifecycle.onActivityResumed(activity);
        assertTrue(pending.isCancelled());
        lifecycle.onActivityPaused(activity);
        lifecycle.onActivityPaused(activity);
        lifecycle.onActivityStopped(activity);
        // The two back-to-back pauses and the stop added only one more task, two in total.
        assertEquals(2, scheduled.size());
        // Running the captured task directly stands in for the 5-second delay passing: the
        // listener fires once and the pending reference is cleared.
        scheduled.get(1).run();
        assertEquals(1, notified[0]);
        assertNull(detector.backgroundFutureRef.get());
        executor.shutdownNow();

        List<SessionEvent.Type> types = new ArrayList<>();
        // Each of the eight lifecycle calls, including the pause that scheduled nothing, recorded
        // one session event naming the activity class.
        for (SessionEvent.Builder event : recorded) {
            types.add(event.type);
            assertEquals(Activity.class.getName(), event.details.get("activity"));
        }
        assertEquals(List.of(SessionEvent.Type.START, SessionEvent.Type.PAUSE,
                SessionEvent.Type.RESUME, SessionEvent.Type.PAUSE,
                SessionEvent.Type.RESUME, SessionEvent.Type.PAUSE,
                SessionEvent.Type.PAUSE, SessionEvent.Type.STOP), types);
    }

    @Test
    public void eventFilesAreNamedWithTimeAndTakeLimitsFromConfig() {
        // The clock lambda always returns 1234, which is why the file name ends in _1234.
        SessionAnalyticsFilesManager files = new SessionAnalyticsFilesManager(context, new SessionEventSerializer(), () -> 1234L, null);
        String name = files.generateUniqueRollOverFileName();
        // The name is sa_, then a lowercase UUID, then _ and the timestamp, then .tap; the random
        // UUID makes two consecutive names differ.
        assertTrue(name, name.matches("sa_[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}_1234\\.tap"));
        assertNotEquals(name, files.generateUniqueRollOverFileName());
        assertEquals(100, files.getMaxFilesToKeep());
        int fileSize = files.getMaxByteSizePerFile();
        // Applying settings overrides both limits; using fileSize + 1 makes sure the new size
        // differs from the default one.
        files.setAnalyticsSettingsData(new AnalyticsSettingsData(7, fileSize + 1));
        assertEquals(7, files.getMaxFilesToKeep());
        assertEquals(fileSize + 1, files.getMaxByteSizePerFile());
    }

    @Test
    public void customEventKeepsSanitizedNameAndRefusesNull() {
        assertEquals("Share", new CustomEvent("Share").getEventName());
        String longName = new String(new char[150]).replace('\0', 'x');
        // A 150-character name is cut to its first 100 characters.
        assertEquals(longName.substring(0, 100), new CustomEvent(longName).getEventName());
        try {
            new CustomEvent(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void reportBuilderFillsMetadataFromProvider() {
        // Setting the secure device id makes deviceId a known value.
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
        // Every build call makes a fresh session id, so two builds never share one.
        assertNotEquals(metadata.sessionId, builder.build().sessionId);
    }
}
