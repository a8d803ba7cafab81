/*
 * Shows body-part images in a grid and opens each item's web page on tap, showing an interstitial
 * ad on every Nth click. The constructor starts the first ad load and onBindViewHolder installs
 * the click handler. The handler counts clicks in the shared preferences file, then either opens
 * the page at once or, if the ad is shown, opens it from the ad's close callback, which also loads
 * the next ad.
 */
package roblox.skins.locker.free.robux.gallery.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import roblox.skins.locker.free.robux.gallery.Model.BodyPart;
import roblox.skins.locker.free.robux.gallery.MyLocker.Util;
import roblox.skins.locker.free.robux.gallery.R;

public class BodyPartAdapter extends RecyclerView.Adapter<BodyPartAdapter.BodyPartViewHolder> {

    private final List<BodyPart> bodyPartsList;
    private final Context context;
    /**
     * One interstitial serves every item: each close reloads it in onAdClosed, and a cadence click
     * with no ad ready starts a reload.
     */
    InterstitialAd bodyPartsListInterstitialAd;

    public BodyPartAdapter(Context context, List<BodyPart> bodyPartsList) {
        this.context = context;
        this.bodyPartsList = bodyPartsList;

        //Interstitial ads
        bodyPartsListInterstitialAd = new InterstitialAd(context);
        bodyPartsListInterstitialAd.setAdUnitId(context.getString(R.string.adsInd));

        if (!bodyPartsListInterstitialAd.isLoading() && !bodyPartsListInterstitialAd.isLoaded()) {

            AdRequest adRequest = new AdRequest.Builder().build();
            // Loading starts here so an ad may already be ready by the first cadence click.
            bodyPartsListInterstitialAd.loadAd(adRequest);

        }

    }

    @NonNull
    @Override
    public BodyPartViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.activity_asset_list_item, viewGroup, false);

        return new BodyPartViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull BodyPartViewHolder holder, final int position) {

        // The bundled loading drawable is the thumbnail, so it shows until the remote image
        // arrives.
        Glide.with(context)
                .load(bodyPartsList.get(position).getImage())
                .thumbnail(Glide.with(context).load(R.drawable.loading_skin))
                .into(holder.assetImageView);

        holder.assetImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferences = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                // cc_d and nc_d are this list's counter and cadence; the skin list keeps its own
                // keys in the same file. The counter survives restarts, and nc_d is the divisor
                // below, so it must be positive.
                int counterClicks = sharedPreferences.getInt("cc_d", 0);
                int neededClicks = sharedPreferences.getInt("nc_d", 4);

                counterClicks = counterClicks + 1;

                editor.putInt("cc_d", counterClicks);
                editor.apply();

                // With the default cadence 4, clicks 1 to 3 open the page directly, and click 4
                // gives 4 % 4 == 0, so the ad is tried; the same happens on clicks 8, 12 and so
                // on.
                if (counterClicks % neededClicks == 0) {

                    if (bodyPartsListInterstitialAd.isLoaded()) {

                        bodyPartsListInterstitialAd.show();

                    } else {

                        if (!bodyPartsListInterstitialAd.isLoading() && !bodyPartsListInterstitialAd.isLoaded()) {

                            AdRequest adRequest = new AdRequest.Builder().build();
                            bodyPartsListInterstitialAd.loadAd(adRequest);

                        }

                        // With no ad ready the page opens now, and the reload above serves a later
                        // cadence click.
                        Util.openWebURL(context, bodyPartsList.get(position).getUrl());

                    }

                } else {

                    Util.openWebURL(context, bodyPartsList.get(position).getUrl());

                }

                // Setting the listener after show() is still in time, since onAdClosed fires only
                // when the user dismisses the ad; each click replaces it, so the page opened on
                // close is this click's item.
                bodyPartsListInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {

                        AdRequest adRequest = new AdRequest.Builder().build();
                        bodyPartsListInterstitialAd.loadAd(adRequest);

                        Util.openWebURL(context, bodyPartsList.get(position).getUrl());

                    }

                });

            }

        });

    }

    @Override
    public int getItemCount() {

        return bodyPartsList.size();

    }

    public static class BodyPartViewHolder extends RecyclerView.ViewHolder {

        ImageView assetImageView;

        public BodyPartViewHolder(@NonNull View itemView) {
            super(itemView);

            assetImageView = itemView.findViewById(R.id.assetImageView);

        }

    }

}
