/*
 * Shows the catalogs saved by IntroActivity in a cover-flow carousel and opens the chosen one,
 * mixing in interstitial ads by a click counter. onCreate reads the stored settings, then loadData
 * parses the "data" JSON into sorted Catalog objects and shares them in Common.catalogLoaded, and
 * setupUI sizes the carousel before the adapter is attached. Each click updates the counter and
 * goes to openCatalog, either at once or through the ad listener once the ad closes. A launch
 * counter paces the rating dialog, and its positive callback records the rating so the dialog and
 * menu item stop appearing.
 */
package roblox.skins.locker.free.robux.gallery;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;

import dmax.dialog.SpotsDialog;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roblox.skins.locker.free.robux.gallery.Adapter.CatalogAdapter;
import roblox.skins.locker.free.robux.gallery.Model.Catalog;
import roblox.skins.locker.free.robux.gallery.Model.Skin;
import roblox.skins.locker.free.robux.gallery.MyLocker.Common;
import roblox.skins.locker.free.robux.gallery.MyLocker.Util;

public class CatalogActivity extends AppCompatActivity implements RatingDialogListener {

    FeatureCoverFlow coverFlowCatalog;
    TextSwitcher titleCatalog;
    List<Catalog> catalogList;
    AlertDialog waitDialog;
    /**
     * catalogClicks is saved as "cc_a" on every click and reset to 0 by IntroActivity on each
     * successful config fetch; clicksPerAd is "nc_a".
     */
    int catalogClicks, clicksPerAd;
    InterstitialAd catalogInterstitialAd;
    /**
     * Mirrors preference "f"; once true, the automatic dialog stops and the rate menu item is
     * hidden.
     */
    boolean rated;
    /**
     * Preference "b"; 1 makes openCatalog show an ad before opening an empty catalog.
     */
    int interstitialMode;
    int ratingInterval;
    /**
     * Preference "c"; 0 keeps the "skins" catalog out, any other value becomes its sort order.
     */
    int skinsOrder;
    /**
     * Preference "a", true unless written otherwise; IntroActivity writes it from the GSDK
     * callback.
     */
    boolean hideSkins;
    /**
     * Root URL for catalog images and the privacy policy, taken from "base" or BuildConfig.BASE.
     */
    String base;
    /**
     * Preference "z"; the "skins" catalog is listed only while this is below 1.
     */
    int skinsShown;
    SharedPreferences sharedPref;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);

        // Loading starts here so an ad may be ready by the clicksPerAd-th click; the listener is
        // set later, on each click.
        catalogInterstitialAd = new InterstitialAd(this);
        catalogInterstitialAd.setAdUnitId(getString(R.string.adsIna));
        if (!catalogInterstitialAd.isLoading() && !catalogInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            catalogInterstitialAd.loadAd(adRequest);
        }

        sharedPref = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = sharedPref.edit();
        // Launch counter, raised and saved on each onCreate, including recreations such as
        // rotation, and used below to pace the rating dialog.
        int times = sharedPref.getInt("times", 0) + 1;
        preferencesEditor.putInt("times", times);
        preferencesEditor.apply();

        base = sharedPref.getString("base", BuildConfig.BASE);
        hideSkins = sharedPref.getBoolean("a", true);
        skinsOrder = sharedPref.getInt("c", 0);
        ratingInterval = sharedPref.getInt("e", 4);
        skinsShown = sharedPref.getInt("z", 0);
        interstitialMode = sharedPref.getInt("b", 0);
        catalogClicks = sharedPref.getInt("cc_a", 0);
        // The default 3 applies only when IntroActivity never saved "nc_a"; its own fallback is 4.
        clicksPerAd = sharedPref.getInt("nc_a", 3);
        rated = sharedPref.getBoolean("f", false);

        // catalogList holds the stored "data" once it parses, or no catalogs when it does not, and
        // the adapter below reads it, so loadData must run first.
        loadData();

        setupUI();

        // catalogList positions are the adapter positions, which the scroll and click listeners
        // index back into.
        CatalogAdapter catalogAdapter = new CatalogAdapter(this, catalogList);
        coverFlowCatalog.setAdapter(catalogAdapter);

        coverFlowCatalog.setOnScrollPositionListener(new FeatureCoverFlow.OnScrollPositionListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onScrolledToPosition(int position) {
                // An empty catalog shows only the title part before the first underscore, e.g.
                // "Hats_Pack" shows "Hats"; a title without "_" shows whole.
                if (catalogList.get(position).getItems().size() == 0) {
                    titleCatalog.setText(catalogList.get(position).getTitle().split("_")[0]);
                } else
                    titleCatalog.setText(catalogList.get(position).getTitle());
            }

            @Override
            public void onScrolling() {
            }
        });

        coverFlowCatalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences.Editor preferencesEditor = sharedPref.edit();
                // The counter is saved before the ad check so it survives leaving the screen.
                catalogClicks++;
                preferencesEditor.putInt("cc_a", catalogClicks);
                preferencesEditor.apply();

                // Every clicksPerAd-th click shows the interstitial first, if one is ready
                if (catalogClicks % clicksPerAd == 0) {
                    if (catalogInterstitialAd.isLoaded()) {
                        catalogInterstitialAd.show();
                    } else {
                        openCatalog(position, 0);
                    }
                } else {
                    openCatalog(position, 0);
                }

                // Replaced on every click so onAdClosed opens the position clicked last. It
                // reloads the ad for the next round and passes afterAd = 1 so openCatalog does not
                // show another ad.
                catalogInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // The next ad starts loading before navigation, so it may be ready by the
                        // next clicksPerAd-th click.
                        catalogInterstitialAd.loadAd(new AdRequest.Builder().build());
                        openCatalog(position, 1);
                    }
                });
            }
        });

        // With ratingInterval 4, launches 4, 8 and 12 show the dialog until a positive rating sets
        // rated; times is at least 1 after the increment above.
        if ((times % ratingInterval) == 0 && times > 0 && !rated) {
            new AppRatingDialog.Builder()
                    .setPositiveButtonText(R.string.yes)
                    .setNegativeButtonText(R.string.no)
                    .setNeutralButtonText(R.string.maybeLater)
                    .setNoteDescriptions(Arrays.asList(
                            getString(R.string.veryBad),
                            getString(R.string.notGood),
                            getString(R.string.quiteOk),
                            getString(R.string.good),
                            getString(R.string.veryGood)))
                    .setTitle(R.string.titleComments)
                    .setDescription(R.string.descriptionComments)
                    .setCommentInputEnabled(true)
                    .setStarColor(R.color.starsColor)
                    .setHint(R.string.hintComments)
                    .setCommentBackgroundColor(R.color.backgroundComments)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setDefaultRating(5)
                    .create(this)
                    .show();
        }
    }

    /**
     * Builds catalogList from the "data" string IntroActivity saved; the spinner covers the parse,
     * which runs on the UI thread.
     */
    private void loadData() {
        // Dismissed once parsing ends, whether or not it succeeds.
        waitDialog = new SpotsDialog.Builder()
                .setContext(this)
                .setMessage(R.string.pleaseWait)
                .setCancelable(false)
                .build();
        waitDialog.show();
        try {
            // The cast needs the application object to be an AppActivity.
            String defLang = ((AppActivity) getApplicationContext()).defaultLanguage();
            // Catalog and skin images share this folder, e.g. catalog id "hats" gives base +
            // "images/hats.webp".
            String imagesBase = base + "images/";
            // An empty, missing or malformed "data" string makes this or the loop below throw
            // JSONException, and the catch leaves no catalogs.
            JSONArray dataArray = new JSONArray(sharedPref.getString("data", ""));
            catalogList = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsonCatalog = dataArray.getJSONObject(i);
                // optString gives "" for a missing id, which then also names the image file.
                String basePath = jsonCatalog.optString("id");
                // Each catalog needs a "title" object and an "assets" array, or this and the loop
                // below throw JSONException. A missing language key yields "".
                String title = jsonCatalog.getJSONObject("title").optString(defLang);
                String imgUrl = imagesBase + basePath + ".webp";
                // A missing order gives 0, sorting the catalog to the front.
                int order = jsonCatalog.optInt("order");
                JSONArray assetsArray = jsonCatalog.getJSONArray("assets");
                ArrayList<Skin> itemList = new ArrayList<>();
                for (int s = 0; s < assetsArray.length(); s++) {
                    JSONObject jsonAsset = assetsArray.getJSONObject(s);
                    int id = jsonAsset.optInt("id");
                    // Spaces, dots, colons, parentheses and apostrophes become hyphens so the name
                    // forms the image file name, e.g. "Cool Hat (v2)" gives "Cool-Hat--v2-" and
                    // "Cool-Hat--v2-.webp"; the Skin keeps the cleaned name.
                    String name = jsonAsset.optString("name").replaceAll("[ .:()']", "-");
                    String imgSUrl = imagesBase + name + ".webp";
                    // A missing nested "assets" array throws JSONException too.
                    String assets = jsonAsset.getJSONArray("assets").toString();
                    itemList.add(new Skin(basePath, id, name, assets, imgSUrl));
                }
                // The "skins" catalog is only listed when enabled remotely, and then uses the remote order
                if (basePath.equals("skins")) {
                    // All three must hold: hideSkins false, a nonzero skinsOrder and skinsShown
                    // below 1; the catalog's own "order" is then replaced by skinsOrder.
                    if (!hideSkins && skinsOrder != 0 && skinsShown < 1)
                        catalogList.add(new Catalog(basePath, skinsOrder, title, imgUrl, itemList));
                } else {
                    catalogList.add(new Catalog(basePath, order, title, imgUrl, itemList));
                }
            }
            // Ascending by order; Collections.sort is stable, so equal orders keep their order in
            // the JSON.
            Collections.sort(catalogList, (catalog1, catalog2) -> catalog1.getOrder() - catalog2.getOrder());
            // The same sorted list is shared, so the position openCatalog passes as catalogIndex
            // points at the same catalog there.
            Common.catalogLoaded = catalogList;
            waitDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            // Common.catalogLoaded is left as it was, while the carousel shows no catalogs.
            catalogList = new ArrayList<>();
            waitDialog.dismiss();
        }
    }

    @SuppressLint("InflateParams")
    private void setupUI() {
        coverFlowCatalog = findViewById(R.id.coverFlowCatalog);

        titleCatalog = findViewById(R.id.titleCatalog);
        // The factory builds the switcher's two title views, so it must be set before the scroll
        // listener calls setText.
        titleCatalog.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return LayoutInflater.from(CatalogActivity.this)
                        .inflate(R.layout.activity_catalog_title, null);
            }
        });
        Animation inAnimation = AnimationUtils.loadAnimation(this,
                android.R.anim.slide_in_left);
        Animation outAnimation = AnimationUtils.loadAnimation(this,
                android.R.anim.slide_out_right);
        titleCatalog.setInAnimation(inAnimation);
        titleCatalog.setOutAnimation(outAnimation);

        // Raw screen size in pixels, converted below with the density factor.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float scale = getResources().getDisplayMetrics().density;
        // Cover width is pixels / (density / 1.5), e.g. 1080 px at density 3.0 gives 540. Height is
        // pixels / density, e.g. 1920 / 3.0 gives 640.
        double widthPixels = displayMetrics.widthPixels;
        double heightDp = displayMetrics.heightPixels / scale;
        coverFlowCatalog.setCoverWidth((int) (widthPixels / (scale / 1.5)));
        coverFlowCatalog.setCoverHeight((int) heightDp);
    }

    /**
     * afterAd is 1 when called after an ad closed, so an empty catalog in interstitialMode 1 does
     * not show a second ad. An empty catalog opens SkinActivity with the catalog itself as the skin.
     * Otherwise SkinListActivity gets the index into Common.catalogLoaded.
     */
    public void openCatalog(int position, int afterAd) {
        if (catalogList.get(position).getItems().size() == 0) {
            // An ad shown here triggers the listener set in onItemClick, whose onAdClosed calls
            // back with afterAd 1 and takes the else branch; with no ad ready the catalog opens
            // directly.
            if (interstitialMode == 1 && afterAd == 0) {
                if (catalogInterstitialAd.isLoaded()) {
                    catalogInterstitialAd.show();
                } else {
                    Intent catalogIntent = new Intent(CatalogActivity.this, SkinActivity.class);
                    // The catalog id serves as both skinCatalog and skinId, and its empty item
                    // list as skinAssets.
                    catalogIntent.putExtra("skinCatalog", catalogList.get(position).getId());
                    catalogIntent.putExtra("skinAssets", catalogList.get(position).getItems());
                    catalogIntent.putExtra("skinId", catalogList.get(position).getId());
                    catalogIntent.putExtra("skinName", catalogList.get(position).getTitle());
                    startActivity(catalogIntent);
                }
            } else {
                Intent catalogIntent = new Intent(CatalogActivity.this, SkinActivity.class);
                catalogIntent.putExtra("skinCatalog", catalogList.get(position).getId());
                catalogIntent.putExtra("skinAssets", catalogList.get(position).getItems());
                catalogIntent.putExtra("skinId", catalogList.get(position).getId());
                catalogIntent.putExtra("skinName", catalogList.get(position).getTitle());
                startActivity(catalogIntent);
            }
        } else {
            // A filled catalog passes only its position, which SkinListActivity receives as
            // catalogIndex.
            Intent catalogIntent = new Intent(CatalogActivity.this, SkinListActivity.class);
            catalogIntent.putExtra("catalogIndex", position);
            startActivity(catalogIntent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // After a positive rating, invalidateOptionsMenu reruns this method and the item is
        // hidden.
        if (rated)
            menu.findItem(R.id.menuRateUs).setVisible(false);

        // The provider handles taps on the share item itself, which is why onOptionsItemSelected
        // returns early for it.
        ShareActionProvider mShareActionProvider = (ShareActionProvider) MenuItemCompat
                .getActionProvider(menu.findItem(R.id.menuShare));

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The text joins the app name, two share strings and the store link for this package,
        // separated by CRLF.
        String shareBody = "\uD83E\uDD2A " + getString(R.string.app_name) + " *" + getString(R.string.shareBody1) + "* " +
                "\r\n \uD83E\uDD29 " + getString(R.string.shareBody2) +
                "\r\n \uD83D\uDC49 https://play.google.com/store/apps/details?id=" + getPackageName();
        String shareSub = getString(R.string.app_name);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        mShareActionProvider.setShareIntent(sendIntent);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menuLocker) {
            startActivity(new Intent(this, LockerActivity.class));
        } else if (id == R.id.menuRateUs) {
            new AppRatingDialog.Builder()
                    .setPositiveButtonText(R.string.yes)
                    .setNegativeButtonText(R.string.no)
                    .setNeutralButtonText(R.string.maybeLater)
                    .setNoteDescriptions(Arrays.asList(
                            getString(R.string.veryBad),
                            getString(R.string.notGood),
                            getString(R.string.quiteOk),
                            getString(R.string.good),
                            getString(R.string.veryGood)))
                    .setTitle(R.string.titleComments)
                    .setDescription(R.string.descriptionComments)
                    .setCommentInputEnabled(true)
                    .setStarColor(R.color.starsColor)
                    .setHint(R.string.hintComments)
                    .setCommentBackgroundColor(R.color.backgroundComments)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setDefaultRating(5)
                    .create(this)
                    .show();
        } else if (id == R.id.menuShare) {
            return true;
        } else if (id == R.id.menuPrivacyPolicy) {
            // The policy page sits under the same base as the images, so a changed "base" moves
            // both.
            Util.openWebURL(this, base + "privacy-policy.html");
        }
        // Every item except share reaches super after its action, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPositiveButtonClicked(int stars, @NotNull String comment) {
        // Preferences are fetched again here, although onCreate already holds them in sharedPref.
        sharedPref = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor;
        preferencesEditor = sharedPref.edit();
        // Saving "f" stops the launch-count dialog on later launches; rated covers this screen.
        preferencesEditor.putBoolean("f", true);
        preferencesEditor.apply();
        rated = true;
        // Rebuilds the menu so onCreateOptionsMenu hides the rate item.
        invalidateOptionsMenu();

        // One to three stars show a thank-you dialog; four or five pass both store URIs to
        // Util.openAppURL.
        if (stars == 1 || stars == 2 || stars == 3) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.thanks)
                    .setMessage(R.string.feedbackComments)
                    .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        } else {
            // Util.openAppURL gets the store URI and the web page for this package.
            Util.openAppURL(this, "market://details?id=" + getPackageName(),
                    "https://play.google.com/store/apps/details?id=" + getPackageName());
        }
    }

    /**
     * Declining saves nothing, so the dialog returns at the next multiple of ratingInterval.
     */
    @Override
    public void onNegativeButtonClicked() {
    }

    /**
     * Postponing also saves nothing, so it behaves like declining.
     */
    @Override
    public void onNeutralButtonClicked() {
    }
}
