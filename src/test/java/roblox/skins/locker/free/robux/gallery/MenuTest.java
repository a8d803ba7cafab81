/*
 * Checks the options menu on the catalog, locker and skins screens and the outcomes of the rating
 * dialog. menu() inflates an activity's menu into a detached MenuBuilder so item visibility can be
 * read without a toolbar, and rate() sets the RatingBar found as the second child of the dialog's
 * custom view. The stored "f" flag records a rating, and once it is true the Rate Us item is
 * hidden.
 */
package roblox.skins.locker.free.robux.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The options menu of every screen, and the rating dialog it opens. */
public class MenuTest extends Screens {

    static Menu menu(Activity activity) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /** Picks the stars in the latest rating dialog and presses its button. */
    static void rate(int stars, int which) {
        ((RatingBar) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(1)).setRating(stars);
        // press() also idles the main looper, so the button's handler has run when rate() returns.
        press(which);
    }

    /**
     * Opens the skins screen straight from an intent, with a skinName of Skins followed by
     * single-letter parts that the screen reads by position.
     */
    static SkinActivity skinsScreen() {
        return Robolectric.buildActivity(SkinActivity.class, new Intent()
                .putExtra("skinCatalog", "skins").putExtra("skinName", "Skins_a_b_c_d_e_f_g_h_i_j_k_l_m_n_o_p_q_r_s_t")).setup().get();
    }

    @Test
    public void menuOpensLockerPrivacyPolicyAndShares() throws Exception {
        CatalogActivity catalog = catalog();
        Menu menu = menu(catalog);
        assertTrue(menu.findItem(R.id.menuRateUs).isVisible());
        assertTrue(menu.findItem(R.id.menuLocker).isVisible());
        // The intent that the share provider hands to its chooser model
        Object chooser = ReflectionHelpers.callStaticMethod(Class.forName("androidx.appcompat.widget.ActivityChooserModel"), "get",
                ClassParameter.from(Context.class, catalog), ClassParameter.from(String.class, "share_history.xml"));
        // ActivityChooserModel isn't public API, so the model kept under the share history file is
        // reached, and its intent read, by reflection.
        Intent share = ReflectionHelpers.callInstanceMethod(chooser, "getIntent");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // Expected text: app name, " *", shareBody1, then shareBody2, ending with the store page
        // for this package.
        assertTrue(text.contains(catalog.getString(R.string.app_name) + " *" + catalog.getString(R.string.shareBody1)));
        assertTrue(text.contains(catalog.getString(R.string.shareBody2)));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=" + catalog.getPackageName()));

        shadowOf(catalog).clickMenuItem(R.id.menuLocker);
        LockerActivity locker = next(catalog, LockerActivity.class);
        // The locker's own menu hides the Locker item, as the skins screen's does below.
        assertFalse(menu(locker).findItem(R.id.menuLocker).isVisible());
        shadowOf(locker).clickMenuItem(R.id.menuPrivacyPolicy);
        assertEquals(BuildConfig.BASE + "privacy-policy.html", started(locker).getDataString());
        // Home finishes the locker rather than starting a screen.
        shadowOf(locker).clickMenuItem(android.R.id.home);
        assertTrue(locker.isFinishing());

        assertFalse(menu(skinsScreen()).findItem(R.id.menuLocker).isVisible());
        // Once "f" is true, a new catalog screen hides Rate Us.
        prefs().edit().putBoolean("f", true).commit();
        assertFalse(menu(Robolectric.buildActivity(CatalogActivity.class).setup().get()).findItem(R.id.menuRateUs).isVisible());
    }

    @Test
    public void fewStarsThankAndManyStarsOpenTheStore() throws Exception {
        CatalogActivity catalog = catalog();
        shadowOf(catalog).clickMenuItem(R.id.menuRateUs);
        // Two stars with the positive button thank the user and store "f"; five stars open the
        // market: link for this package instead.
        rate(2, DialogInterface.BUTTON_POSITIVE);
        assertEquals(catalog.getString(R.string.thanks), title());
        assertTrue(prefs().getBoolean("f", false));

        shadowOf(catalog).clickMenuItem(R.id.menuRateUs);
        rate(5, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + catalog.getPackageName(), started(catalog).getDataString());
    }

    @Test
    public void negativeAndNeutralStoreTheRatingOnlyOnTheSkinsScreen() throws Exception {
        CatalogActivity catalog = catalog();
        shadowOf(catalog).clickMenuItem(R.id.menuRateUs);
        // On the catalog screen the negative button stores nothing; on the skins screen the
        // neutral button stores "f" as true.
        rate(3, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs().getBoolean("f", false));

        SkinActivity skins = skinsScreen();
        shadowOf(skins).clickMenuItem(R.id.menuRateUs);
        rate(3, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(prefs().getBoolean("f", false));
    }
}
