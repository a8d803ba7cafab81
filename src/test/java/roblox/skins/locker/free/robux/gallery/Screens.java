package roblox.skins.locker.free.robux.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;

import catalogserver.CatalogServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app from its launcher against a copy of stubs/catalog served on 127.0.0.1, with
 * BuildConfig.BASE pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    static final Path ROOT;
    static final CatalogServer SERVER;

    static {
        try {
            ROOT = Files.createTempDirectory("catalog");
            Path stubs = Paths.get("stubs/catalog");
            try (Stream<Path> files = Files.walk(stubs)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path copy = ROOT.resolve(stubs.relativize(file).toString());
                    if (Files.isDirectory(file)) Files.createDirectories(copy);
                    else Files.copy(file, copy);
                }
            }
            SERVER = new CatalogServer(ROOT);
            System.setProperty("base", SERVER.base());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Before
    public void adsFill() {
        InterstitialAd.noFill = false;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", 0);
    }

    /**
     * Serves the stub config with these keys and values changed (none: as it is; null: no config,
     * a 404), launches IntroActivity and waits for its fetch.
     */
    static IntroActivity intro(Object... keysAndValues) throws Exception {
        Path config = ROOT.resolve("data30.json");
        if (keysAndValues == null) {
            Files.deleteIfExists(config);
        } else {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/catalog/data30.json")), "UTF-8"));
            for (int i = 0; i < keysAndValues.length; i += 2) json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            Files.write(config, json.toString().getBytes("UTF-8"));
        }
        int answered = SERVER.answered();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertTrue(waitFor(() -> SERVER.answered() > answered, 10000));
        waitFor(() -> intro.introButton.getVisibility() == View.VISIBLE, keysAndValues == null ? 500 : 10000);
        return intro;
    }

    /** The config fetched as in intro(), then the catalog screen. */
    static CatalogActivity catalog(Object... keysAndValues) throws Exception {
        intro(keysAndValues);
        return Robolectric.buildActivity(CatalogActivity.class).setup().get();
    }

    /** Launches the activity that the given one started last, with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The skin screen of the "Red Cap" hat, opened with the extras that the grid passes. */
    static SkinActivity hatSkin() {
        return Robolectric.buildActivity(SkinActivity.class, new Intent()
                .putExtra("skinCatalog", "hats").putExtra("skinId", 101).putExtra("skinName", "Red-Cap")
                .putExtra("skinAssets", "[1001]")).setup().get();
    }

    /** Runs what the main looper has, and lets the stand-in ads finish loading. */
    static void idleAds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(InterstitialAd.LOAD_MILLIS));
    }

    /** Scrolls the cover flow to a catalog, draws it (which tells the scroll listener) and taps its centre. */
    static void tapCover(CatalogActivity catalog, int position) {
        View coverFlow = catalog.coverFlowCatalog;
        catalog.coverFlowCatalog.scrollToPosition(position);
        View decor = catalog.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        long time = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            coverFlow.dispatchTouchEvent(MotionEvent.obtain(time, time, action, coverFlow.getWidth() / 2f, coverFlow.getHeight() / 2f, 0));
        }
        idle();
    }

    /** Taps an item of a list; what waits for an ad to close runs only on the next idle(). */
    static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The title of the latest platform dialog. */
    static String title() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the latest dialog, a platform or an AppCompat one. */
    static void press(int which) {
        Dialog dialog = dialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)).performClick();
        idle();
    }

    /** Waits for work on other threads, running the main looper meanwhile. */
    static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
    }
}
