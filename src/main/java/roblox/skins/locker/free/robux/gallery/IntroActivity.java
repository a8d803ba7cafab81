/*
 * Splash screen that fetches the remote JSON config, saves its settings and catalog data to the
 * "sharedPreferences" file, and then lets the user go on to CatalogActivity, with an interstitial
 * when the config asks for one. The OkHttp callback runs off the UI thread: it parses the body,
 * starts an ad load on the UI thread when "a" is true, saves the values, and then reveals the
 * continue button. GSDK.g runs alongside and writes preference "a" from its result, which
 * CatalogActivity reads as hideSkins. The button's click waits for the ad to load and close, or to
 * fail, before starting CatalogActivity.
 */
package roblox.skins.locker.free.robux.gallery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.thegnomom.gsdk.GSDK;
import com.thegnomom.gsdk.IResponseResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class IntroActivity extends AppCompatActivity {

    ProgressBar introProgressBar;
    ImageView introImageView;
    Button introButton;
    Animation introAnim;
    Intent introIntent;
    InterstitialAd introInterstitialAd;
    /**
     * Raw response body of the config request.
     */
    private String data;
    /**
     * Set on the OkHttp thread and read in the click handler, which can only run after the button
     * appears.
     */
    private boolean showAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        introProgressBar = findViewById(R.id.introProgressBar);
        introImageView = findViewById(R.id.introImageView);
        introButton = findViewById(R.id.introButton);
        // Hidden until the config request succeeds; on a failure or a non-success response it
        // stays hidden and the progress bar keeps showing.
        introButton.setVisibility(View.INVISIBLE);
        introAnim = AnimationUtils.loadAnimation(this, R.anim.intro);

        // The request uses BuildConfig.BASE, not a stored "base", so the config always comes from
        // the built-in host.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(BuildConfig.BASE + "data30.json")
                .get()
                .build();

        // Remote config: ad switches, click counters and the catalog data
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                SharedPreferences.Editor preferencesEditor;
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it.
                    data = response.body().string();
                    try {
                        JSONObject jsonData = new JSONObject(data);

                        // The config's "a" only decides the intro ad; preference "a" is written
                        // separately by the GSDK callback.
                        showAd = jsonData.optBoolean("a", false);
                        if (showAd) {
                            introInterstitialAd = new InterstitialAd(IntroActivity.this);
                            introInterstitialAd.setAdUnitId(getString(R.string.adsIna));

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The ad loads on the UI thread.
                                    introInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }
                            });
                        }

                        preferencesEditor = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit();
                        preferencesEditor.putInt("b", jsonData.optInt("b", 0));
                        preferencesEditor.putInt("c", jsonData.optInt("c", 0));
                        preferencesEditor.putBoolean("d", jsonData.optBoolean("d", false));
                        preferencesEditor.putInt("e", jsonData.optInt("e", 4));
                        // The per-screen click intervals default to 4 when the config omits them.
                        preferencesEditor.putInt("nc_a", jsonData.optInt("nc_a", 4));
                        preferencesEditor.putInt("nc_b", jsonData.optInt("nc_b", 4));
                        preferencesEditor.putInt("nc_c", jsonData.optInt("nc_c", 4));
                        preferencesEditor.putInt("nc_d", jsonData.optInt("nc_d", 4));
                        // Click counters restart at 0 on each successful fetch, so ad pacing
                        // starts over every launch.
                        preferencesEditor.putInt("cc_a", 0);
                        preferencesEditor.putInt("cc_b", 0);
                        preferencesEditor.putInt("cc_c", 0);
                        preferencesEditor.putInt("cc_d", 0);
                        // A missing "base" keeps the built-in host.
                        preferencesEditor.putString("base", jsonData.optString("base", BuildConfig.BASE));
                        // A missing "data" array throws JSONException. apply() is then skipped, so
                        // none of these values are saved.
                        preferencesEditor.putString("data", jsonData.getJSONArray("data").toString());
                        preferencesEditor.apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The button appears even when parsing failed, in which case CatalogActivity
                    // uses whatever was saved before.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            introImageView.startAnimation(introAnim);
                            introProgressBar.setVisibility(View.INVISIBLE);
                            introButton.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    // The body is closed here because it is never read on this path.
                    response.close();
                }
            }

            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }
        });

        // CatalogActivity reads "a" as hideSkins, so a failure, stored as true, keeps the "skins"
        // catalog out; this write is independent of the config fetch.
        GSDK.g(this, new IResponseResult() {
            @Override
            public void onSuccess(boolean result) {
                SharedPreferences.Editor preferencesEditor;
                preferencesEditor = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit();
                preferencesEditor.putBoolean("a", result);
                preferencesEditor.apply();
            }

            @Override
            public void onFailure() {
                SharedPreferences.Editor preferencesEditor;
                preferencesEditor = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit();
                preferencesEditor.putBoolean("a", true);
                preferencesEditor.apply();
            }
        });

        introButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label change shows the wait while navigation is pending.
                introButton.setText(R.string.loading);
                introButton.setEnabled(false);

                // Disabling the button keeps repeated taps from adding listeners. Navigation waits
                // for the ad to load and close, or to fail loading; an ad that loaded before the
                // tap is shown at once, and one that failed before it is skipped.
                if (showAd) {
                    introInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            introInterstitialAd.show();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            openCatalog();
                        }

                        @Override
                        public void onAdClosed() {
                            openCatalog();
                        }
                    });
                    if (introInterstitialAd.isLoaded())
                        introInterstitialAd.show();
                    else if (!introInterstitialAd.isLoading())
                        openCatalog();
                } else {
                    openCatalog();
                }
            }

            // IntroActivity is not finished, so Back from the catalog returns to this screen.
            private void openCatalog() {
                introIntent = new Intent(IntroActivity.this, CatalogActivity.class);
                startActivity(introIntent);
            }
        });
    }
}
