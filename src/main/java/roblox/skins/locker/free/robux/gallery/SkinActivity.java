package roblox.skins.locker.free.robux.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import me.itangqi.waveloadingview.WaveLoadingView;

import roblox.skins.locker.free.robux.gallery.Adapter.BodyPartAdapter;
import roblox.skins.locker.free.robux.gallery.Model.BodyPart;
import roblox.skins.locker.free.robux.gallery.MyLocker.Button;
import roblox.skins.locker.free.robux.gallery.MyLocker.EditText;
import roblox.skins.locker.free.robux.gallery.MyLocker.TextView;
import roblox.skins.locker.free.robux.gallery.MyLocker.Util;

public class SkinActivity extends AppCompatActivity implements RatingDialogListener {

    SharedPreferences sharedPref;
    WaveLoadingView skinLoadingView;
    TextView skinInfoTextView;
    Button skinWaveButton;
    AdView skinAdView;


    InterstitialAd generatorInterstitialAd;
    InterstitialAd viewInterstitialAd;

    boolean rated;
    boolean isSkins;

    int progress;
    String base;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin);

        skinAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        skinAdView.loadAd(adRequest);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        sharedPref = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        base = sharedPref.getString("base", "https://gallery-host.example/");
        rated = sharedPref.getBoolean("f", false);


        if (getIntent() != null) {
            loadSkinDetails(getIntent().getStringExtra("skinCatalog"), getIntent().getIntExtra("skinId", -1),
                    getIntent().getStringExtra("skinName"), getIntent().getStringExtra("skinAssets"));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadSkinDetails(final String skinCatalog, final int skinId, final String skinName, final String skinAssets) {
        final LinearLayout skinTopLinearLayout = findViewById(R.id.skinLinearLayoutTop);
        final LinearLayout skinBottomLinearLayout = findViewById(R.id.skinLinearLayoutBottom);
        final FrameLayout skinFrameLayout = findViewById(R.id.skinFrameLayout);
        final TextView skinNameTextView = findViewById(R.id.skinName);
        WebView skinWebView = findViewById(R.id.skinWebView);
        skinInfoTextView = findViewById(R.id.skinInfo);
        final android.widget.TextView skinLabelTextView = findViewById(R.id.skinLabel);
        Button skinViewButton = findViewById(R.id.skinViewButton);
        final ToggleButton skinFavButton = findViewById(R.id.skinFavButton);
        skinWaveButton = findViewById(R.id.skinWaveButton);
        final EditText skinEditText = findViewById(R.id.skinText);
        skinLoadingView = findViewById(R.id.skinLoadingView);

        final SharedPreferences sharedFav = getSharedPreferences("sharedFavorites", Context.MODE_PRIVATE);
        if (sharedFav.getBoolean(skinId + "_state_", false)) {
            skinFavButton.setChecked(true);
        }

        if (skinCatalog.equals("skins")) {
            isSkins = true;
            generatorInterstitialAd = new InterstitialAd(this);
            generatorInterstitialAd.setAdUnitId(getString(R.string.adsIna));
            if (!generatorInterstitialAd.isLoading() && !generatorInterstitialAd.isLoaded()) {
                AdRequest interstitialAdRequest = new AdRequest.Builder().build();
                generatorInterstitialAd.loadAd(interstitialAdRequest);
            }

            skinWebView.setVisibility(View.GONE);
            skinBottomLinearLayout.setVisibility(View.GONE);
            skinFrameLayout.setVisibility(View.GONE);
            skinAdView.setVisibility(View.GONE);

            setTitle("");

            final String[] skinTexts = skinName.split("_");

            skinNameTextView.setText(skinTexts[1]);
            skinWaveButton.setText(skinTexts[2]);
            skinEditText.setHint(skinTexts[3]);

            skinLabelTextView.setText(skinTexts[19]);

            skinWaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception ignored) {
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(SkinActivity.this);
                    builder.setTitle(skinTexts[20])
                            .setCancelable(false);
                    if (skinEditText.getText().toString().trim().equals("")) {
                        builder.setMessage(skinTexts[4])
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                    } else {
                        builder.setMessage(skinTexts[5])
                                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        skinWaveButton.setEnabled(false);
                                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);


                                        loadSkinsList(skinTexts);


                                    }
                                })
                                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                    }
                    builder.show();
                }
            });
        } else {
            isSkins = false;
            viewInterstitialAd = new InterstitialAd(this);
            viewInterstitialAd.setAdUnitId(getString(R.string.adsInc));
            if (!viewInterstitialAd.isLoading() && !viewInterstitialAd.isLoaded()) {
                AdRequest interstitialAdRequest = new AdRequest.Builder().build();
                viewInterstitialAd.loadAd(interstitialAdRequest);
            }
            //set the ad listener for the interstitial ad
            viewInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    //load your interstitial ad again.
                    AdRequest interstitialAdRequest = new AdRequest.Builder().build();
                    viewInterstitialAd.loadAd(interstitialAdRequest);
                    // Open the item page once the ad is closed
                    if (skinCatalog.equals("bundles") || skinCatalog.equals("free")) {
                        Util.openWebURL(SkinActivity.this, "https://www.roblox.com/bundles/" + skinId);
                    } else {
                        Util.openWebURL(SkinActivity.this, "https://www.roblox.com/users/" + skinId);
                    }
                }
            });

            skinTopLinearLayout.setVisibility(View.GONE);
            setTitle(skinName);
            skinNameTextView.setText(skinName);

            WebSettings skinWebSettings = skinWebView.getSettings();
            skinWebSettings.setDomStorageEnabled(true);
            skinWebSettings.setJavaScriptEnabled(true);
            skinWebSettings.setUseWideViewPort(true);
            skinWebSettings.setLoadWithOverviewMode(true);
            final String skinNameUrl = skinName.replaceAll("[ ().:']", "-");
            skinWebView.loadUrl(base + "skin/" + skinNameUrl);

            loadSkinAssets(skinAssets);

            skinViewButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SharedPreferences.Editor shEditor = sharedPref.edit();
                    int clickCount = sharedPref.getInt("cc_c", 0);
                    int howManyClicks = sharedPref.getInt("nc_c", 4);
                    shEditor.putInt("cc_c", ++clickCount);
                    shEditor.apply();

                    if (clickCount % howManyClicks == 0) {
                        if (viewInterstitialAd.isLoaded()) {
                            viewInterstitialAd.show();
                        } else {
                            if (!viewInterstitialAd.isLoading() && !viewInterstitialAd.isLoaded()) {
                                AdRequest interstitialAdRequest = new AdRequest.Builder().build();
                                viewInterstitialAd.loadAd(interstitialAdRequest);
                            }
                            if (skinCatalog.equals("bundles") || skinCatalog.equals("free")) {
                                Util.openWebURL(SkinActivity.this, "https://www.roblox.com/bundles/" + skinId);
                            } else {
                                Util.openWebURL(SkinActivity.this, "https://www.roblox.com/users/" + skinId);
                            }
                        }
                    } else {
                        if (skinCatalog.equals("bundles") || skinCatalog.equals("free")) {
                            Util.openWebURL(SkinActivity.this, "https://www.roblox.com/bundles/" + skinId);
                        } else {
                            Util.openWebURL(SkinActivity.this, "https://www.roblox.com/users/" + skinId);
                        }
                    }
                }
            });

            skinFavButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences.Editor sharedFavEdit = sharedFav.edit();

                    String imageUrlFav = base + "images/" + skinNameUrl + ".webp";

                    if (sharedFav.getBoolean(skinId + "_state_", false)) {
                        sharedFavEdit.remove(skinId + "_state_");
                        sharedFavEdit.remove(skinId + "_catalog_");
                        sharedFavEdit.remove(skinId + "_id_");
                        sharedFavEdit.remove(skinId + "_name_");
                        sharedFavEdit.remove(skinId + "_assets_");
                        sharedFavEdit.remove(skinId + "_image_");

                    } else {
                        sharedFavEdit.putBoolean(skinId + "_state_", true);
                        sharedFavEdit.putString(skinId + "_catalog_", skinCatalog);
                        sharedFavEdit.putInt(skinId + "_id_", skinId);
                        sharedFavEdit.putString(skinId + "_name_", skinName);
                        sharedFavEdit.putString(skinId + "_assets_", skinAssets);
                        sharedFavEdit.putString(skinId + "_image_", imageUrlFav);
                    }
                    sharedFavEdit.apply();
                }
            });
        }
    }

    private void loadSkinsList(final String[] skinTexts) {


        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (progress = 0; progress < 100 && !isFinishing(); progress++) {
                    try {
                        Thread.sleep(randomDelay(120, 1240));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    runOnUiThread(new Runnable() {
                        // The step as it is posted; the loop moves the field on before this runs
                        final int progress = SkinActivity.this.progress;

                        @Override
                        public void run() {
                            skinLoadingView.setProgressValue(progress);

                            if (progress < 20) {
                                if (progress == 0) {
                                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                                skinLoadingView.setTopTitle("");
                                skinLoadingView.setCenterTitle("");
                                skinLoadingView.setBottomTitle(String.format("%d%%", progress));
                                skinInfoTextView.setText(skinTexts[6]);
                            } else if (progress < 40) {
                                skinLoadingView.setTopTitle("");
                                skinLoadingView.setCenterTitle("");
                                skinLoadingView.setBottomTitle(String.format("%d%%", progress));
                                skinInfoTextView.setText(skinTexts[7]);
                            } else if (progress < 50) {
                                skinLoadingView.setTopTitle("");
                                skinLoadingView.setCenterTitle("");
                                skinLoadingView.setBottomTitle(String.format("%d%%", progress));
                                skinInfoTextView.setText(skinTexts[8]);
                            } else if (progress < 60) {
                                skinLoadingView.setTopTitle("");
                                skinLoadingView.setCenterTitle(String.format("%d%%", progress));
                                skinLoadingView.setBottomTitle("");
                                skinInfoTextView.setText(skinTexts[8]);
                            } else if (progress < 80) {
                                skinLoadingView.setTopTitle("");
                                skinLoadingView.setCenterTitle(String.format("%d%%", progress));
                                skinLoadingView.setBottomTitle("");
                                skinInfoTextView.setText(skinTexts[9]);
                            } else if (progress < 100) {
                                if (progress == 99) {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                                skinLoadingView.setTopTitle(String.format("%d%%", progress));
                                skinLoadingView.setCenterTitle("");
                                skinLoadingView.setBottomTitle("");
                                skinInfoTextView.setText(skinTexts[10]);
                            }

                        }
                    });
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SkinActivity.this);
                        builder.setTitle(skinTexts[11])
                                .setCancelable(false)
                                .setMessage(skinTexts[12])
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (generatorInterstitialAd.isLoaded()) {
                                            generatorInterstitialAd.show();
                                        } else {
                                            // No ad to show: the result follows as when one closes,
                                            // and that also loads the next ad
                                            generatorInterstitialAd.getAdListener().onAdClosed();
                                        }
                                    }
                                })
                                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        new AlertDialog.Builder(SkinActivity.this)
                                                .setTitle(skinTexts[14])
                                                .setCancelable(false)
                                                .setMessage(skinTexts[15])
                                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        skinInfoTextView.setText(skinTexts[15]);
                                                        skinWaveButton.setEnabled(true);

                                                        skinLoadingView.setProgressValue(0);
                                                        skinLoadingView.setTopTitle("");
                                                        skinLoadingView.setCenterTitle("");
                                                        skinLoadingView.setBottomTitle("");

                                                    }
                                                }).show();
                                    }
                                });
                        final AlertDialog dialog = builder.create();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(true);
                                }
                            }
                        }, 6000);

                        if (!isFinishing()) {
                            dialog.show();
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
                        }
                    }
                });
            }
        };
        Thread progressThread = new Thread(runnable);
        progressThread.start();
        //set the ad listener for the interstitial ad
        generatorInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

                skinInfoTextView.setText(skinTexts[17]);
                skinWaveButton.setEnabled(true);
                skinLoadingView.setProgressValue(0);
                skinLoadingView.setTopTitle("");
                skinLoadingView.setCenterTitle("");
                skinLoadingView.setBottomTitle("");

                final boolean askRating = sharedPref.getBoolean("d", false);
                SharedPreferences.Editor shEditor = sharedPref.edit();
                shEditor.putInt("z", 1);
                shEditor.apply();


                AlertDialog.Builder builder = new AlertDialog.Builder(SkinActivity.this);
                builder.setTitle(skinTexts[16])
                        .setCancelable(false)
                        .setMessage(skinTexts[17])
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                if (askRating && !rated) {
                                    new AppRatingDialog.Builder()
                                            .setPositiveButtonText(R.string.yes)
                                            .setNegativeButtonText(R.string.no)
                                            .setNeutralButtonText(R.string.maybeLater)
                                            .setNoteDescriptions(Arrays.asList(getString(R.string.veryBad), getString(R.string.notGood),
                                                    getString(R.string.quiteOk), getString(R.string.good), getString(R.string.veryGood)))
                                            .setTitle(skinTexts[18])
                                            .setDescription(R.string.descriptionComments)
                                            .setCommentInputEnabled(true)
                                            .setStarColor(R.color.starsColor)
                                            .setHint(R.string.hintComments)
                                            .setCommentBackgroundColor(R.color.backgroundComments)
                                            .setCancelable(false)
                                            .setCanceledOnTouchOutside(false)
                                            .setDefaultRating(5)
                                            .create(SkinActivity.this)
                                            .show();
                                }

                            }
                        });
                builder.show();

                AdRequest interstitialAdRequest = new AdRequest.Builder().build();
                generatorInterstitialAd.loadAd(interstitialAdRequest);

            }
        });
    }

    private void loadSkinAssets(String skinAssets) {
        List<BodyPart> skinAssetsList = new ArrayList<>();
        skinAssets = skinAssets.replaceAll("[ \\[\\]]", "");
        String[] items = skinAssets.split(",");
        for (String skinAssetsItem : items) {
            String imageUrl = base + "assets/" + skinAssetsItem + ".webp";
            String catalogUrl = "https://www.roblox.com/catalog/" + skinAssetsItem;
            skinAssetsList.add(new BodyPart(skinAssetsItem, imageUrl, catalogUrl));
        }

        RecyclerView skinAssetsRecyclerView = findViewById(R.id.skinAssetsRecyclerView);
        BodyPartAdapter bodyPartAdapter = new BodyPartAdapter(this, skinAssetsList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        skinAssetsRecyclerView.setLayoutManager(layoutManager);
        skinAssetsRecyclerView.setAdapter(bodyPartAdapter);
    }

    private long randomDelay(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu, menu);

        if (rated) {
            menu.findItem(R.id.menuRateUs).setVisible(false);
        }
        if (isSkins) {
            menu.findItem(R.id.menuLocker).setVisible(false);
        }

        MenuItem menuItem = menu.findItem(R.id.menuShare);
        // Fetch the ShareActionProvider
        ShareActionProvider shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menuItem);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareAppLink = "\uD83E\uDD2A " + getString(R.string.app_name) + " *" + getString(R.string.shareBody1) +
                "* \r\n \uD83E\uDD29 " + getString(R.string.shareBody2) +
                "\r\n \uD83D\uDC49 https://play.google.com/store/apps/details?id=" + getPackageName();
        String shareSubject = getString(R.string.app_name);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareAppLink);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        shareActionProvider.setShareIntent(shareIntent);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.menuLocker) {
            Intent lockerIntent = new Intent(this, LockerActivity.class);
            startActivity(lockerIntent);
        } else if (itemId == R.id.menuRateUs) {
            new AppRatingDialog.Builder()
                    .setPositiveButtonText(R.string.yes)
                    .setNegativeButtonText(R.string.no)
                    .setNeutralButtonText(R.string.maybeLater)
                    .setNoteDescriptions(Arrays.asList(getString(R.string.veryBad), getString(R.string.notGood),
                            getString(R.string.quiteOk), getString(R.string.good), getString(R.string.veryGood)))
                    .setTitle(R.string.titleComments)
                    .setDescription(R.string.descriptionComments)
                    .setCommentInputEnabled(true)
                    .setStarColor(R.color.starsColor)
                    .setHint(R.string.hintComments)
                    .setCommentBackgroundColor(R.color.backgroundComments)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setDefaultRating(5)
                    .create(SkinActivity.this)
                    .show();

        } else if (itemId == R.id.menuShare) {
            return true;
        } else if (itemId == R.id.menuPrivacyPolicy) {
            Util.openWebURL(this, base + "privacy-policy.html");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNegativeButtonClicked() {
        if (isSkins) {
            sharedPref = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor shEditor = sharedPref.edit();
            shEditor.putBoolean("f", true);
            shEditor.apply();
        }
    }

    @Override
    public void onNeutralButtonClicked() {
        if (isSkins) {
            sharedPref = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor shEditor = sharedPref.edit();
            shEditor.putBoolean("f", true);
            shEditor.apply();
        }
    }

    @Override
    public void onPositiveButtonClicked(int rate, String comments) {
        sharedPref = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor shEditor = sharedPref.edit();
        shEditor.putBoolean("f", true);
        shEditor.apply();
        rated = true;
        invalidateOptionsMenu();

        if (rate == 1 || rate == 2 || rate == 3) {
            new android.app.AlertDialog.Builder(SkinActivity.this)
                    .setTitle(R.string.thanks)
                    .setMessage(R.string.feedbackComments)
                    .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .show();
        } else {
            Util.openAppURL(SkinActivity.this, "market://details?id=" + getPackageName(),
                    "https://play.google.com/store/apps/details?id=" + getPackageName());
        }
    }
}
