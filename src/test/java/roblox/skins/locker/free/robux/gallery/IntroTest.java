/*
 * Checks IntroActivity's config fetch and its Enter button. intro() serves the config with the
 * given overrides, launches the screen and waits for the answer; tests then read the stored
 * preferences or the intent that Enter starts. The ad cases show Enter starts the catalog only
 * once the interstitial has closed or failed to load.
 */
package roblox.skins.locker.free.robux.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.junit.Test;

public class IntroTest extends Screens {

    @Test
    public void fetchedConfigIsStoredAndEnterShows() throws Exception {
        // Seeded before launch so the fetch can be seen resetting both to 0.
        prefs().edit().putInt("cc_a", 7).putInt("cc_d", 3).commit();
        IntroActivity intro = intro("e", 5, "nc_b", 6);

        assertEquals(View.VISIBLE, intro.introButton.getVisibility());
        assertEquals(5, prefs().getInt("e", 0));
        assertEquals(6, prefs().getInt("nc_b", 0));
        assertEquals(3, prefs().getInt("nc_a", 0));
        assertEquals(5, prefs().getInt("c", 0));
        assertTrue(prefs().getBoolean("d", false));
        assertEquals(0, prefs().getInt("cc_a", -1));
        assertEquals(0, prefs().getInt("cc_d", -1));
        assertEquals(BuildConfig.BASE, prefs().getString("base", ""));
        // The catalog array is stored as text under "data"; the served one holds four catalogs.
        assertEquals(4, new JSONArray(prefs().getString("data", "")).length());
        // The GSDK stand-in fails, which stores "a" as true.
        assertTrue(prefs().getBoolean("a", false));
    }

    @Test
    public void failedFetchLeavesEnterHidden() throws Exception {
        // Null deletes the config, so the server answers 404, Enter stays invisible and nothing is
        // stored under "data".
        IntroActivity intro = intro((Object[]) null);

        assertEquals(View.INVISIBLE, intro.introButton.getVisibility());
        assertFalse(prefs().contains("data"));
    }

    @Test
    public void enterOpensCatalogOnlyAfterTheAdClosedOrFailed() throws Exception {
        IntroActivity intro = intro("a", true);

        intro.introButton.performClick();
        assertEquals(intro.getString(R.string.loading), intro.introButton.getText().toString());
        assertFalse(intro.introButton.isEnabled());
        // While the ad loads, Enter only disables itself and shows the loading text; idleAds lets
        // the load finish before CatalogActivity starts.
        assertNull(started(intro));

        idleAds();
        next(intro, CatalogActivity.class);

        // noFill makes the next ad fail to load, and Enter still opens the catalog; adsFill()
        // clears it before every test.
        InterstitialAd.noFill = true;
        intro = intro("a", true);
        idleAds();
        intro.introButton.performClick();
        next(intro, CatalogActivity.class);
    }

    @Test
    public void configWithoutDataStillOpensTheCatalog() throws Exception {
        IntroActivity intro = intro("a", false, "data", null);
        assertEquals(View.VISIBLE, intro.introButton.getVisibility());
        assertFalse(prefs().contains("nc_b"));

        intro.introButton.performClick();
        CatalogActivity catalog = next(intro, CatalogActivity.class);
        assertFalse(catalog.waitDialog.isShowing());
        assertEquals(0, catalog.coverFlowCatalog.getAdapter().getCount());

        // A stored catalog with only id and assets must also leave the wait dialog closed.
        prefs().edit().putString("data", "[{\"id\":\"hats\",\"assets\":[]}]").commit();
        catalog = CatalogTest.relaunch();
        assertFalse(catalog.waitDialog.isShowing());
    }

    @Test
    public void withoutAdEnterOpensCatalogAtOnce() throws Exception {
        IntroActivity intro = intro("a", false);

        intro.introButton.performClick();
        next(intro, CatalogActivity.class);
    }
}
