/*
 * Follows a skin from the grid that a catalog cover opens, through SkinActivity, into the locker.
 * grid() fetches the config, taps a cover and launches the SkinListActivity it started; tap()
 * clicks a list item, and where an interstitial is due the start is held until the next idle(),
 * which the tests detect as no started intent before idling. Favourites are read from the
 * sharedFavorites preferences.
 */
package roblox.skins.locker.free.robux.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import roblox.skins.locker.free.robux.gallery.MyLocker.TextView;

public class SkinTest extends Screens {

    /** The catalog screen with this config, then the grid of the catalog at this cover. */
    static SkinListActivity grid(int cover, Object... keysAndValues) throws Exception {
        CatalogActivity catalog = catalog(keysAndValues);
        tapCover(catalog, cover);
        return next(catalog, SkinListActivity.class);
    }

    static RecyclerView list(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Casts to MyLocker.TextView through the import, so the item label must be of that type and
     * not a plain platform TextView.
     */
    static String text(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.skinListItemText)).getText().toString();
    }

    static void assertOpens(android.app.Activity from, String url) {
        Intent intent = started(from);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void gridOpensSkinsAndTheNthTapTriesTheAdFirst() throws Exception {
        // With nc_b at 2, the first skin tap starts at once and the second waits for the ad until
        // idle().
        SkinListActivity grid = grid(2, "nc_b", 2);
        RecyclerView skins = list(grid, R.id.skinListRecyclerView);
        assertEquals("Hats", grid.getTitle().toString());
        // The hats grid shows three columns holding its three skins, under the catalog's title.
        assertEquals(3, ((GridLayoutManager) skins.getLayoutManager()).getSpanCount());
        assertEquals(3, skins.getAdapter().getItemCount());
        assertEquals("Top-Hat--v2-", text(skins, 1));
        idleAds();

        tap(skins, 0);
        Intent skin = started(grid);
        assertEquals("hats", skin.getStringExtra("skinCatalog"));
        // The grid passes the catalog id, the assets as JSON text, the skin id and the name as
        // extras.
        assertEquals("[1001,1002]", skin.getStringExtra("skinAssets"));
        assertEquals(101, skin.getIntExtra("skinId", -1));
        assertEquals("Red-Cap", skin.getStringExtra("skinName"));

        tap(skins, 1);
        assertNull(started(grid));
        idle();
        assertEquals(102, started(grid).getIntExtra("skinId", -1));
    }

    @Test
    public void skinScreenShowsPageAndPartsAndOpensTheirPages() throws Exception {
        // With nc_c and nc_d at 2, the second body-part tap and the second view-button press each
        // open only after idle().
        SkinListActivity grid = grid(0, "nc_c", 2, "nc_d", 2);
        tap(list(grid, R.id.skinListRecyclerView), 0);
        SkinActivity skin = next(grid, SkinActivity.class);
        assertEquals("Knight", skin.getTitle().toString());
        assertEquals("Knight", ((TextView) skin.findViewById(R.id.skinName)).getText().toString());
        // The page URL is BuildConfig.BASE plus skin/ and the skin name, and the top layout is
        // hidden.
        assertEquals(BuildConfig.BASE + "skin/Knight", shadowOf((WebView) skin.findViewById(R.id.skinWebView)).getLastLoadedUrl());
        assertEquals(View.GONE, skin.findViewById(R.id.skinLinearLayoutTop).getVisibility());
        RecyclerView parts = list(skin, R.id.skinAssetsRecyclerView);
        // Three body parts, each opening its own catalog page.
        assertEquals(3, parts.getAdapter().getItemCount());
        idleAds();

        tap(parts, 0);
        assertOpens(skin, "https://www.roblox.com/catalog/2001");
        tap(parts, 2);
        assertNull(started(skin));
        idle();
        assertOpens(skin, "https://www.roblox.com/catalog/2003");

        View view = skin.findViewById(R.id.skinViewButton);
        view.performClick();
        // The bundle's view button opens its bundles page; the hat skin below opens a users page
        // with its id, 101.
        assertOpens(skin, "https://www.roblox.com/bundles/201");
        view.performClick();
        assertNull(started(skin));
        idle();
        assertOpens(skin, "https://www.roblox.com/bundles/201");

        SkinActivity hat = hatSkin();
        hat.findViewById(R.id.skinViewButton).performClick();
        assertOpens(hat, "https://www.roblox.com/users/101");
    }

    @Test
    public void favouriteIsStoredAndTheLockerListsIt() throws Exception {
        SkinListActivity grid = grid(2);
        tap(list(grid, R.id.skinListRecyclerView), 0);
        Intent intent = started(grid);
        // Checking the toggle stores the state and the image URL under keys built from skin id 101
        // and a suffix.
        SkinActivity skin = Robolectric.buildActivity(SkinActivity.class, intent).setup().get();
        skin.findViewById(R.id.skinFavButton).performClick();
        android.content.SharedPreferences favourites = RuntimeEnvironment.getApplication().getSharedPreferences("sharedFavorites", 0);
        assertTrue(favourites.getBoolean("101_state_", false));
        assertEquals(BuildConfig.BASE + "images/Red-Cap.webp", favourites.getString("101_image_", ""));

        // A new screen for the same intent reads the stored state, so the toggle starts checked.
        skin = Robolectric.buildActivity(SkinActivity.class, intent).setup().get();
        assertTrue(((ToggleButton) skin.findViewById(R.id.skinFavButton)).isChecked());

        LockerActivity locker = Robolectric.buildActivity(LockerActivity.class).setup().get();
        RecyclerView lockerList = list(locker, R.id.skinListRecyclerView);
        assertEquals(1, lockerList.getAdapter().getItemCount());
        assertEquals("Red-Cap", text(lockerList, 0));
        // The locker's item opens SkinActivity with the same catalog, assets and id that the grid
        // passed.
        tap(lockerList, 0);
        Intent opened = started(locker);
        assertEquals("hats", opened.getStringExtra("skinCatalog"));
        assertEquals("[1001,1002]", opened.getStringExtra("skinAssets"));
        assertEquals(101, opened.getIntExtra("skinId", -1));

        // Unchecking removes the key instead of storing false, and a new locker then lists
        // nothing.
        skin.findViewById(R.id.skinFavButton).performClick();
        assertFalse(favourites.contains("101_state_"));
        locker = Robolectric.buildActivity(LockerActivity.class).setup().get();
        assertEquals(0, list(locker, R.id.skinListRecyclerView).getAdapter().getItemCount());
    }
}
