/*
 * Robolectric tests for crash-report pieces that touch Android or the file system: id generation
 * tied to the installation id, the report types and the dispatcher that routes them by kind, the
 * uncaught-exception handler chain, app info read from package info, and the confirmation dialog.
 * Each test builds the object directly with real or lambda collaborators, takes its files from the
 * TemporaryFolder rule, and checks only observable results.
 */
package com.crashlytics.android.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.settings.DialogOptions;
import app.timing.AppDataProvider;
import app.timing.IoUtils;

@RunWith(RobolectricTestRunner.class)
public class CoreAndroidTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void uuidGeneratorMakesDistinctIdsEndingInInstallationHash() {
        AppDataProvider provider = new AppDataProvider(context);
        // The first generator is kept so the test can show that its id stays the same after
        // another generator is created.
        UuidGenerator firstGenerator = new UuidGenerator(provider);
        String first = firstGenerator.toString();
        String second = new UuidGenerator(provider).toString();
        assertNotEquals(first, second);
        assertEquals("a later generator leaves the first one's id", first, firstGenerator.toString());
        // The expected suffix is the first 12 characters of the installation-id hash, uppercased,
        // so ids from the same installation all end the same way.
        String hash = IoUtils.hash(provider.getInstallationId()).substring(0, 12).toUpperCase();
        for (String id : new String[]{first, second}) {
            assertTrue(id, id.matches("[0-9A-F]{12}-[0-9A-F]{4}-[0-9A-F]{4}-" + hash));
        }
    }

    @Test
    public void reportsNameListAndRemoveTheirFilesAndDispatcherRoutesByType() throws Exception {
        File javaFile = tmp.newFile("abc.cls");
        // Writing a byte keeps this report from being flagged invalid; the empty file below is
        // flagged.
        java.nio.file.Files.write(javaFile.toPath(), new byte[]{1});
        SingleFileReport single = new SingleFileReport(javaFile);
        assertEquals("abc.cls", single.getFileName());
        // The identifier is the file name without its extension.
        assertEquals("abc", single.getIdentifier());
        assertArrayEquals(new File[]{javaFile}, single.getFiles());
        assertTrue(single.getCustomAttributes().isEmpty());
        // A zero-length report file carries at least the invalid-report attributes among its
        // custom attributes.
        assertTrue(new SingleFileReport(tmp.newFile("empty.cls")).getCustomAttributes()
                .entrySet().containsAll(DefaultMetadata.INVALID_REPORT_ATTRIBUTES.entrySet()));

        File[] invalidFiles = {tmp.newFile("bad1.cls"), tmp.newFile("bad2.cls")};
        InvalidReport invalid = new InvalidReport("bad", invalidFiles);
        // An invalid report takes its file name from the first of its files.
        assertEquals("bad1.cls", invalid.getFileName());
        assertEquals("bad", invalid.getIdentifier());
        assertEquals(DefaultMetadata.INVALID_REPORT_ATTRIBUTES, invalid.getCustomAttributes());

        // A native report wraps a directory: the directory name is its identifier and the files
        // inside it are its files.
        File dir = tmp.newFolder("native1");
        File dump = new File(dir, "crash.dmp");
        assertTrue(dump.createNewFile());
        NativeReport nativeReport = new NativeReport(dir);
        assertEquals("native1", nativeReport.getIdentifier());
        assertArrayEquals(new File[]{dump}, nativeReport.getFiles());

        List<Report> javaHandled = new ArrayList<>();
        List<Report> nativeHandled = new ArrayList<>();
        // The first handler receives Java-side reports and the second receives native ones; each
        // lambda records the report carried by the request.
        ReportDispatcher dispatcher = new ReportDispatcher(s -> javaHandled.add(s.report), s -> nativeHandled.add(s.report));
        assertTrue(dispatcher.handle(new ReportRequest(single)));
        assertTrue(dispatcher.handle(new ReportRequest(invalid)));
        assertTrue(dispatcher.handle(new ReportRequest(nativeReport)));
        // The single-file and invalid reports both go to the Java handler, in the order they were
        // dispatched.
        assertEquals(List.of(single, invalid), javaHandled);
        assertEquals(List.of(nativeReport), nativeHandled);

        single.remove();
        invalid.remove();
        nativeReport.remove();
        assertFalse(javaFile.exists());
        assertFalse(invalidFiles[0].exists() || invalidFiles[1].exists());
        // Removing a native report deletes its whole directory, not just the dump file.
        assertFalse(dir.exists());
    }

    @Test
    public void crashHandlerPassesToDelegateThenAlwaysToPreviousHandler() {
        List<String> calls = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = (t, e) -> calls.add("previous " + e.getMessage());
        RuntimeException crash = new RuntimeException("crash");
        // The handler is held in an array so the delegate lambda can ask the handler being built
        // whether it is handling an exception.
        CrashHandler[] handler = new CrashHandler[1];
        handler[0] = new CrashHandler((provider, thread, ex, fatal) -> {
            calls.add("delegate " + ex.getMessage() + " " + fatal + " " + handler[0].isHandlingException());
        }, null, true, previous);
        handler[0].uncaughtException(Thread.currentThread(), crash);
        // The delegate sees the fatal flag as true and isHandlingException as true, then the
        // previous handler is called.
        assertEquals(List.of("delegate crash true true", "previous crash"), calls);
        // The handling flag is cleared once uncaughtException returns.
        assertFalse(handler[0].isHandlingException());

        calls.clear();
        // Even when the delegate throws, uncaughtException does not propagate the error and still
        // passes the crash on to the previous handler.
        new CrashHandler((provider, thread, ex, fatal) -> {
            throw new IllegalStateException("delegate failed");
        }, null, false, previous).uncaughtException(Thread.currentThread(), crash);
        assertEquals(List.of("previous crash"), calls);
    }

    @Test
    public void appInfoIsFilledFromPackageInfoAndProvider() throws Exception {
        // Changing the shadow's package info lets create read version 42 and name "1.2".
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.versionCode = 42;
        info.versionName = "1.2";
        AppDataProvider provider = new AppDataProvider(context);
        AppInfo app = AppInfo.create(context, provider, "session", "install");
        assertEquals("session", app.sessionId);
        assertEquals("install", app.installationId);
        assertEquals(context.getPackageName(), app.packageName);
        assertEquals(provider.getBuildId(), app.buildId);
        // The integer versionCode is exposed as a string.
        assertEquals("42", app.versionCode);
        assertEquals("1.2", app.versionName);
        info.versionName = null;
        // A null versionName falls back to "0.0".
        assertEquals("0.0", AppInfo.create(context, provider, "s", "i").versionName);
    }

    @Test
    public void confirmationDialogShowsTextsAndGivesBackTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The last flag controls the positive button: true here shows "Yes", while the second
        // dialog passes false and the button is hidden.
        DialogOptions options = new DialogOptions("Title", "Message", "Later", "No", "Yes", true, true);
        List<Boolean> results = new ArrayList<>();
        ConfirmationDialog dialog = ConfirmationDialog.with(activity, options, results::add);
        dialog.show();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(shown).getTitle().toString());
        // The message is shown as the first child of the ScrollView that serves as the dialog's
        // custom view.
        TextView message = (TextView) ((ScrollView) shadowOf(shown).getView()).getChildAt(0);
        assertEquals("Message", message.getText().toString());
        assertEquals("Later", shown.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals("No", shown.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Yes", shown.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click handler, so the result is set before waitForResult
        // is called.
        ShadowLooper.idleMainLooper();
        dialog.waitForResult();
        assertTrue(dialog.getResult());
        assertEquals(List.of(true), results);

        ConfirmationDialog declined = ConfirmationDialog.with(activity, new DialogOptions("T", "M", "Ok", "No", "Yes", true, false), results::add);
        declined.show();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotEquals(View.VISIBLE, second.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        declined.waitForResult();
        assertFalse(declined.getResult());
        // Declining leaves the list unchanged, so the callback runs only after a positive choice.
        assertEquals(List.of(true), results);
    }
}
