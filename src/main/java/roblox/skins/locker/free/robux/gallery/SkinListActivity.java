/*
 * Shows the skins of one catalog in a three-column grid with a banner ad, plus an options menu for
 * the locker, rating, sharing and the privacy page. onCreate reads the base address and the rated
 * flag from preferences, then builds the grid from the catalog whose index arrives in the intent.
 * The rated flag decides whether onCreateOptionsMenu shows the rate item. The rating callback sets
 * that flag and rebuilds the menu, so the rate item disappears after any positive answer.
 */
package roblox.skins.locker.free.robux.gallery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.ArrayList;
import java.util.Arrays;

import roblox.skins.locker.free.robux.gallery.Adapter.SkinAdapter;
import roblox.skins.locker.free.robux.gallery.Model.Catalog;
import roblox.skins.locker.free.robux.gallery.Model.Skin;
import roblox.skins.locker.free.robux.gallery.MyLocker.Common;
import roblox.skins.locker.free.robux.gallery.MyLocker.Util;

public class SkinListActivity extends AppCompatActivity implements RatingDialogListener {

    /**
     * Prefix for web pages opened from the menu; the privacy page name is appended directly, so
     * the value must end with a slash.
     */
    String base;
    SharedPreferences sharedPref;
    /**
     * Cached copy of preference "f"; it must agree with the stored value, because the menu reads
     * this field rather than preferences.
     */
    boolean rated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_skin_list);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {

            supportActionBar.setDisplayHomeAsUpEnabled(true);

        }

        // This file ("sharedPreferences") holds "base" and the rated flag "f"; the adapters keep
        // their click counters and cadences in it too.
        sharedPref = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        base = sharedPref.getString("base", "https://gallery.example/");
        rated = sharedPref.getBoolean("f", false);

        Intent skinListActivityIntent = getIntent();

        if (skinListActivityIntent != null) {

            // -1 marks a missing extra; the activity then shows no grid but keeps its banner and
            // menu.
            int catalogIndex = skinListActivityIntent.getIntExtra("catalogIndex", -1);

            if (catalogIndex != -1) {

                loadCatalogDetails(catalogIndex);

            }

        }

    }

    private void loadCatalogDetails(int index) {

        // Common.catalogLoaded must already be filled and contain this index, or get throws.
        Catalog catalog = Common.catalogLoaded.get(index);

        setTitle(catalog.getTitle());

        ArrayList<Skin> skinList = catalog.getItems();

        RecyclerView skinRecyclerView = findViewById(R.id.skinListRecyclerView);
        SkinAdapter skinAdapter = new SkinAdapter(this, skinList);
        // Three columns; setHasFixedSize tells RecyclerView that item changes won't resize the
        // list view itself.
        skinRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        skinRecyclerView.setHasFixedSize(true);
        skinRecyclerView.setAdapter(skinAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);

        // Runs at creation and again after invalidateOptionsMenu, so a fresh rating hides the item
        // without restarting the activity.
        if (rated) {

            menu.findItem(R.id.menuRateUs).setVisible(false);

        }

        // The share item's action provider handles the tap itself and sends this intent to the
        // chosen app.
        ShareActionProvider shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.menuShare));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // The body joins the app name and two string resources, separated by CRLF, and ends with
        // the store listing link built from the package name.
        String shareBody = "\uD83E\uDD2A" + " " + getString(R.string.app_name) + " *"
                + getString(R.string.shareBody1) + "* " + "\r\n"
                + " \uD83E\uDD29 " + getString(R.string.shareBody2)
                + "\r\n \uD83D\uDC49 https://play.google.com/store/apps/details?id=" + getPackageName();
        String shareSubject = getString(R.string.app_name);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);

        shareActionProvider.setShareIntent(shareIntent);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {

            // The toolbar's up arrow behaves like the back button.
            onBackPressed();

            return true;

        } else if (itemId == R.id.menuLocker) {

            // The locker, rate and privacy branches fall through to the superclass call after
            // acting.
            startActivity(new Intent(this, LockerActivity.class));

        } else if (itemId == R.id.menuRateUs) {

            //Rate us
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

        } else if (itemId == R.id.menuShare) {

            // The action provider handles the share tap, so it is consumed here.
            return true;

        } else if (itemId == R.id.menuPrivacyPolicy) {

            // With the default base this opens privacy-policy.html under that address.
            Util.openWebURL(this, base + "privacy-policy.html");

        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * stars is the number chosen, 1 to 5, with 5 preselected. The flag is stored for any
     * rating. Ratings 1 to 3 get a thank-you dialog, and 4 or 5 open the store listing.
     */
    @Override
    public void onPositiveButtonClicked(int stars, String comment) {

        // The flag is written before any dialog or store launch, so even a low rating hides the
        // rate item for good.
        sharedPref = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("f", true);
        editor.apply();
        rated = true;
        // Rebuilds the menu, rerunning onCreateOptionsMenu with rated now true.
        invalidateOptionsMenu();

        // Only 1, 2 or 3 stars stay in the app; the dialog's button does nothing beyond closing
        // it.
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

            // Passes both a store-app URI and a web address for the same listing, built from the
            // package name.
            Util.openAppURL(this, "market://details?id=" + getPackageName(), "https://play.google.com/store/apps/details?id=" + getPackageName());

        }

    }


    /**
     * "Maybe later" and "no" leave the flag unset, so the rate item stays in the menu.
     */
    @Override
    public void onNeutralButtonClicked() {

    }

    @Override
    public void onNegativeButtonClicked() {

    }
}
