/*
 * Checks which catalogs CatalogActivity loads into Common.catalogLoaded and what tapping their
 * covers opens. Each test fetches the config once through intro() or catalog(), then edits stored
 * settings and calls relaunch(), which builds a fresh screen without a new fetch, so every launch
 * sees the edits. ids() and title() read the loaded order and the title shown in the switcher.
 */
package roblox.skins.locker.free.robux.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

import roblox.skins.locker.free.robux.gallery.Model.Catalog;
import roblox.skins.locker.free.robux.gallery.MyLocker.Common;

public class CatalogTest extends Screens {

    static String ids() {
        List<String> ids = new ArrayList<>();
        for (Catalog catalog : Common.catalogLoaded) ids.add(catalog.getId());
        return ids.toString();
    }

    static String title(CatalogActivity catalog) {
        return ((TextView) catalog.titleCatalog.getCurrentView()).getText().toString();
    }

    static CatalogActivity relaunch() {
        return Robolectric.buildActivity(CatalogActivity.class).setup().get();
    }

    @Test
    public void catalogsInDeviceLanguageSortedByOrder() throws Exception {
        Locale locale = Locale.getDefault();
        // Locale.setDefault is process-wide; the finally block restores it so later tests run in
        // the original language.
        Locale.setDefault(Locale.GERMANY);
        try {
            CatalogActivity catalog = catalog();

            // Ids come sorted by order, titles come in German, and the image path is resolved
            // against BuildConfig.BASE.
            assertEquals("[bundles, faces, hats]", ids());
            assertEquals("Pakete", Common.catalogLoaded.get(0).getTitle());
            assertEquals(BuildConfig.BASE + "images/bundles.webp", Common.catalogLoaded.get(0).getImage());
            assertFalse(catalog.waitDialog.isShowing());
            tapCover(catalog, 2);
            assertEquals("Hüte", title(catalog));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void skinsCatalogOnlyWhenAllowed() throws Exception {
        // With "c" at 5 and "a" stored false, a fourth catalog, skins, joins the list.
        intro("c", 5);
        prefs().edit().putBoolean("a", false).commit();
        CatalogActivity catalog = relaunch();
        assertEquals("[bundles, faces, hats, skins]", ids());
        tapCover(catalog, 3);
        assertEquals("Skins", title(catalog));

        // Setting "z" to 1, or clearing both "z" and "c", drops it again on the next launch.
        prefs().edit().putInt("z", 1).commit();
        relaunch();
        assertEquals("[bundles, faces, hats]", ids());

        prefs().edit().putInt("z", 0).putInt("c", 0).commit();
        relaunch();
        assertEquals("[bundles, faces, hats]", ids());
    }

    @Test
    public void tapOpensGridOrSkinScreenAndTheNthTapAfterTheAd() throws Exception {
        // With nc_a at 3, the first two cover taps open their screens at once and the third shows
        // the loaded interstitial first.
        intro("nc_a", 3, "b", 0);
        prefs().edit().putBoolean("a", false).commit();
        CatalogActivity catalog = relaunch();
        idleAds();

        tapCover(catalog, 0);
        assertEquals(0, next(catalog, SkinListActivity.class).getIntent().getIntExtra("catalogIndex", -1));
        // The skins cover skips the grid and opens SkinActivity with the catalog id and a skinName
        // beginning Skins_.
        tapCover(catalog, 3);
        Intent skins = started(catalog);
        assertEquals(SkinActivity.class.getName(), skins.getComponent().getClassName());
        assertEquals("skins", skins.getStringExtra("skinCatalog"));
        assertTrue(skins.getStringExtra("skinName").startsWith("Skins_"));
        assertTrue(catalog.catalogInterstitialAd.isLoaded());

        tapCover(catalog, 1);
        // The ad was shown, closed and is loading again, and then the grid opened.
        assertTrue(catalog.catalogInterstitialAd.isLoading());
        assertEquals(1, next(catalog, SkinListActivity.class).getIntent().getIntExtra("catalogIndex", -1));
    }

    @Test
    public void ratingPromptOnEveryEthLaunchUntilRated() throws Exception {
        // With "e" at 3 the rating dialog comes on the third launch, catalog() being the first;
        // once "f" is true, no further launch prompts.
        CatalogActivity catalog = catalog("e", 3);
        String prompt = catalog.getString(R.string.titleComments);
        assertNotEquals(prompt, title());
        relaunch();
        assertNotEquals(prompt, title());
        relaunch();
        assertEquals(prompt, title());
        assertTrue(dialog().isShowing());

        prefs().edit().putBoolean("f", true).commit();
        relaunch();
        relaunch();
        relaunch();
        assertNotEquals(prompt, title());
    }
}
