package hd.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;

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
public class AppJobsTest {

    private WallpaperBackend backend;

    @Before
    public void resetState() {
        AdHelper.adIds = new ArrayList<>();
        AdHelper.displayIntervalSeconds = 24L * 60 * 60;
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
        System.clearProperty("wallpaper.api");
    }

    /** Starts the backend stand-in on a folder of `count` PNG images; the app is pointed at it. */
    private void startBackend(int count, long seconds) throws Exception {
        File folder = Files.createTempDirectory("wallpapers").toFile();
        for (int i = 0; i < count; i++) {
            ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", new File(folder, String.format("w%02d.png", i)));
        }
        backend = new WallpaperBackend(folder, 0, seconds);
        System.setProperty("wallpaper.api", backend.configUrl());
    }

    static void loopUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs Splash to its end and returns the intent it starts. */
    private Intent runSplash() throws InterruptedException {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        loopUntil(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashFetchesConfigAndMainShowsGrid() throws Exception {
        startBackend(25, 600);
        Intent next = runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(25, AdHelper.adIds.size());
        assertTrue(AdHelper.adIds.get(0).endsWith("/images/w00.png"));
        assertEquals(600, AdHelper.displayIntervalSeconds);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerview_id);
        loopUntil(() -> grid.getChildCount() > 0
                && ((KenBurnsView) grid.getChildAt(0)).getDrawable() instanceof TransitionDrawable);
        assertEquals(25, grid.getAdapter().getItemCount());
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(3, layout.getSpanCount());
        assertEquals(3, layout.getSpanSizeLookup().getSpanSize(9));
        assertEquals(3, layout.getSpanSizeLookup().getSpanSize(19));
        assertEquals(1, layout.getSpanSizeLookup().getSpanSize(10));
        assertEquals(1, grid.getAdapter().getItemViewType(19));
        assertEquals(0, grid.getAdapter().getItemViewType(0));
    }

    @Test
    public void splashOpensMainWhenBackendIsDown() throws Exception {
        startBackend(1, 60);
        backend.stop();
        backend = null;
        Intent next = runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AdHelper.adIds.isEmpty());
        assertNotNull(Robolectric.buildActivity(MainActivity.class, next).setup().get().findViewById(R.id.recyclerview_id));
    }
}
