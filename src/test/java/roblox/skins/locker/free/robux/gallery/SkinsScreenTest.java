/*
 * Runs the generator on the screen that the skins catalog opens. skinsScreen() fetches the config,
 * stores "a" false, relaunches the catalog and taps the fourth cover; generate() starts a run,
 * checks that touches are blocked while it lasts and waits up to 200 s for its closing dialog.
 * Every expected text is a part of the skinName extra split at underscores, picked by index.
 */
package roblox.skins.locker.free.robux.gallery;

import static android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Test;

import roblox.skins.locker.free.robux.gallery.MyLocker.EditText;

/** The generator screen that the "skins" catalog opens. */
public class SkinsScreenTest extends Screens {

    static String text(SkinActivity skins, int id) {
        return ((TextView) skins.findViewById(id)).getText().toString();
    }

    /** Runs the progress (about a minute, on its own thread) until the dialog that closes it. */
    static void generate(SkinActivity skins, String[] parts) throws Exception {
        skins.skinWaveButton.performClick();
        // With a name entered, the first click asks for confirmation with parts[5]; confirming
        // disables the button and sets FLAG_NOT_TOUCHABLE on the window.
        assertEquals(parts[5], message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(skins.skinWaveButton.isEnabled());
        assertTrue(waitFor(() -> (skins.getWindow().getAttributes().flags & FLAG_NOT_TOUCHABLE) != 0, 5000));
        // The run ends with the parts[12] dialog, parts[10] in the info line and the window
        // touchable again; the wait fails if the screen is finishing meanwhile.
        assertTrue(waitFor(() -> !skins.isFinishing() && parts[12].equals(message()), 200000));
        assertEquals(parts[10], text(skins, R.id.skinInfo));
        assertEquals(0, skins.getWindow().getAttributes().flags & FLAG_NOT_TOUCHABLE);
    }

    static SkinActivity skinsScreen() throws Exception {
        intro("b", 0);
        prefs().edit().putBoolean("a", false).commit();
        CatalogActivity catalog = CatalogTest.relaunch();
        tapCover(catalog, 3);
        return next(catalog, SkinActivity.class);
    }

    @Test
    public void generatorRunsToTheFinalMessage() throws Exception {
        SkinActivity skins = skinsScreen();
        String[] parts = skins.getIntent().getStringExtra("skinName").split("_");
        assertEquals(parts[1], text(skins, R.id.skinName));
        assertEquals(parts[2], text(skins, R.id.skinWaveButton));
        assertEquals(parts[19], text(skins, R.id.skinLabel));
        assertEquals(View.GONE, skins.findViewById(R.id.skinWebView).getVisibility());
        assertEquals(View.GONE, skins.findViewById(R.id.adView).getVisibility());

        // With the name field empty, the click only shows the parts[4] message.
        skins.skinWaveButton.performClick();
        assertEquals(parts[4], message());
        press(DialogInterface.BUTTON_POSITIVE);

        ((EditText) skins.findViewById(R.id.skinText)).setText("player1");
        generate(skins, parts);
        // Six seconds of looper time pass before the negative button, which gives parts[15] as
        // message and info text and re-enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(parts[15], message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(parts[15], text(skins, R.id.skinInfo));
        assertTrue(skins.skinWaveButton.isEnabled());

        generate(skins, parts);
        // With the ad loaded, pressing positive leads to parts[17] and stores "z" as 1, which
        // hides the skins catalog on later launches.
        idleAds();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(parts[17], message());
        assertEquals(parts[17], text(skins, R.id.skinInfo));
        assertEquals(1, prefs().getInt("z", 0));
        press(DialogInterface.BUTTON_POSITIVE);
        // The last dialog is titled parts[18].
        assertEquals(parts[18], title());
    }

    @Test
    public void withoutAnAdTheFinalMessageFollowsAtOnce() throws Exception {
        // With no ad to show, the positive button gives parts[17] at once and the button is
        // enabled again.
        InterstitialAd.noFill = true;
        SkinActivity skins = skinsScreen();
        String[] parts = skins.getIntent().getStringExtra("skinName").split("_");
        idleAds();
        ((EditText) skins.findViewById(R.id.skinText)).setText("player1");
        generate(skins, parts);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(parts[17], message());
        assertTrue(skins.skinWaveButton.isEnabled());
        assertEquals(1, prefs().getInt("z", 0));
    }
}
