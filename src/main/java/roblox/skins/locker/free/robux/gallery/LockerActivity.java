/*
 * Shows the skins saved as favorites in a three-column grid, with a banner ad, an up button and an
 * options menu for sharing, rating and the privacy policy. onCreate reads the stored base URL and
 * the "f" flag, then rebuilds the favorite list from the "sharedFavorites" preferences. The "f"
 * flag links the menu and the rating callback: once a positive rating sets it,
 * invalidateOptionsMenu rebuilds the menu without the rate item. The rating dialog reports back
 * through this activity's RatingDialogListener methods.
 */
package roblox.skins.locker.free.robux.gallery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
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
import java.util.Map;

import roblox.skins.locker.free.robux.gallery.Adapter.SkinAdapter;
import roblox.skins.locker.free.robux.gallery.Model.Skin;
import roblox.skins.locker.free.robux.gallery.MyLocker.Util;

public class LockerActivity extends AppCompatActivity implements RatingDialogListener {

    /**
     * Holds the "sharedPreferences" file, opened in onCreate and opened again in
     * onPositiveButtonClicked.
     */
    SharedPreferences sharedPref;
    /**
     * Mirrors the stored "f" boolean; while it is true, onCreateOptionsMenu hides the rate item.
     */
    boolean rated;
    /**
     * Prefix for the privacy policy URL; the default is used when no "base" value is stored.
     */
    String base;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_list);

        // On initialise et on charge la view (banniere) AdMob
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // On affiche le bouton retour dans la barre d'action
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        sharedPref = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        base = sharedPref.getString("base", "https://gallery-site.example/");
        // "f" defaults to false, so the rate item shows until the positive rating button has been
        // tapped once.
        rated = sharedPref.getBoolean("f", false);

        // On charge tous les items favoris afin de les afficher
        loadLockerDetails();

    }


    /**
     * For each key containing "_state_" whose value prints as "true", the text before the first
     * underscore becomes the skin key, and the other fields are read from that key plus a suffix.
     * For example, "abc_state_" set to true leads to reads of "abc_catalog_", "abc_id_",
     * "abc_name_", "abc_assets_" and "abc_image_". Missing fields fall back to "" or an id of -1,
     * and with no matching entries the grid is empty. The order follows the map's iteration, not
     * any sort.
     */
    private void loadLockerDetails() {
        this.setTitle(this.getString(R.string.locker));
        SharedPreferences sharedPreferences = getSharedPreferences("sharedFavorites", MODE_PRIVATE);
        Map<String,?> keys = sharedPreferences.getAll();
        ArrayList<Skin> favoriteSkins = new ArrayList<>();
        for(Map.Entry<String, ?> entry : keys.entrySet()){
            // Comparing toString accepts both a Boolean true and the string "true"; a skin stored
            // with false stays in the file but is not shown.
            if(entry.getKey().contains("_state_") && entry.getValue().toString().equals("true")) {
                String skinKey = entry.getKey().split("_")[0];
                String catalog = sharedPreferences.getString(skinKey+"_catalog_", "");
                int id = sharedPreferences.getInt(skinKey+"_id_", -1);
                String name = sharedPreferences.getString(skinKey+"_name_", "");
                String assets = sharedPreferences.getString(skinKey+"_assets_", "");
                String image = sharedPreferences.getString(skinKey+"_image_", "");
                Skin skin = new Skin(catalog, id, name, assets, image);
                favoriteSkins.add(skin);
            }
        }

        RecyclerView rv = findViewById(R.id.skinListRecyclerView);
        SkinAdapter skinAdapter = new SkinAdapter(this, favoriteSkins);
        // Lays the favorites out three per row.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setHasFixedSize(true);
        rv.setAdapter(skinAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu, menu);
        if(rated)
            menu.findItem(R.id.menuRateUs).setVisible(false);
        // The locker item is always hidden, because this screen is already the locker.
        menu.findItem(R.id.menuLocker).setVisible(false);

        MenuItem item = menu.findItem(R.id.menuShare);
        // The share intent is attached once, when the menu is built, and the provider sends it
        // itself; that is why the menuShare branch only returns true.
        ShareActionProvider shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareBody = "\ud83e\udd2a "+this.getString(R.string.app_name)+" *"+this.getString(R.string.shareBody1)+"* "+"\r\n "+"\ud83e\udd29 "+this.getString(R.string.shareBody2)+"\r\n \ud83d\udc49 "+"https://play.google.com/store/apps/details?id=" + this.getPackageName();
        String shareSubject = this.getString(R.string.app_name);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        shareActionProvider.setShareIntent(shareIntent);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves like the back button.
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }else if(id == R.id.menuLocker){
            Intent intent = new Intent(this, LockerActivity.class);
            startActivity(intent);
        }
        else if(id == R.id.menuRateUs){
            // The dialog starts at five stars and cannot be dismissed by cancel or an outside
            // touch; the result arrives in the listener methods below.
            new AppRatingDialog.Builder()
                    .setPositiveButtonText(R.string.yes)
                    .setNegativeButtonText(R.string.no)
                    .setNeutralButtonText(R.string.maybeLater)
                    .setNoteDescriptions(Arrays.asList(this.getString(R.string.veryBad),
                            this.getString(R.string.notGood),
                            this.getString(R.string.quiteOk),
                            this.getString(R.string.good),
                            this.getString(R.string.veryGood)))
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

        }else if(id == R.id.menuShare){
            return true;
        }
        else if(id == R.id.menuPrivacyPolicy){
            // Builds the page address from the stored base, for example base +
            // "privacy-policy.html".
            Util.openWebURL(this, base+"privacy-policy.html");
        }

        // The locker, rate and privacy branches fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPositiveButtonClicked(int stars, @NonNull String comment) {
        // Writes "f" as true with apply, which writes asynchronously. It sets rated to match, then
        // invalidates the menu so that onCreateOptionsMenu runs again and hides the rate item.
        sharedPref = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean("f", true);
        editor.apply();
        rated = true;
        invalidateOptionsMenu();

        // Three stars or fewer get a thanks dialog, and four or five open the store page.
        switch (stars) {
            case 1:
            case 2:
            case 3:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.thanks)
                        .setMessage(R.string.feedbackComments)
                        .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                            // The handler is empty, so tapping accept only closes the dialog.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
                break;

            // Any star count outside 1 to 3 lands here. openAppURL receives both the market: link
            // and the https store page for this package.
            default:
                Util.openAppURL(this, "market://details?id=" + this.getPackageName(), "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                break;
        }
    }

    /**
     * No flag is written here or in onNeutralButtonClicked, so the rate item stays and the dialog
     * can be opened again.
     */
    @Override
    public void onNegativeButtonClicked() {

    }

    @Override
    public void onNeutralButtonClicked() {

    }

}
