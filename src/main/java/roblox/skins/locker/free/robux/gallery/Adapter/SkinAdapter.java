/*
 * Shows skins as named image cards and opens SkinActivity for the tapped one, showing an
 * interstitial ad on every Nth click. The click handler keeps its counter in the shared
 * preferences file. On a cadence click with an ad loaded, the ad is shown and openSkin is deferred
 * to the ad's close callback, which also reloads the ad. Every other click calls openSkin
 * directly. openSkin copies the skin's fields into the intent extras.
 */
package roblox.skins.locker.free.robux.gallery.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import roblox.skins.locker.free.robux.gallery.Model.Skin;
import roblox.skins.locker.free.robux.gallery.MyLocker.TextView;
import roblox.skins.locker.free.robux.gallery.R;
import roblox.skins.locker.free.robux.gallery.SkinActivity;

public class SkinAdapter extends RecyclerView.Adapter<SkinAdapter.SkinViewHolder> {

    private final List<Skin> skinList;
    private final Context context;
    /**
     * One interstitial for the whole list; it is reloaded after each close or when a cadence click
     * finds it not ready.
     */
    InterstitialAd skinListInterstitialAd;

    public SkinAdapter(Context context, List<Skin> skinList) {
        this.context = context;
        this.skinList = skinList;

        //Interstitial ads
        skinListInterstitialAd = new InterstitialAd(context);
        skinListInterstitialAd.setAdUnitId(context.getString(R.string.adsInb));

        if (!skinListInterstitialAd.isLoading() && !skinListInterstitialAd.isLoaded()) {

            AdRequest interstitialAdRequest = new AdRequest.Builder().build();
            skinListInterstitialAd.loadAd(interstitialAdRequest);

        }

    }

    @NonNull
    @Override
    public SkinViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_skin_list_item, viewGroup, false);

        return new SkinViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull SkinViewHolder holder, final int position) {

        holder.skinListItemTextView.setText(skinList.get(position).getName());
        holder.skinListItemTextView.setSelected(true);

        // The loading drawable acts as a thumbnail until the remote skin image has loaded.
        Glide.with(context)
                .load(skinList.get(position).getImage())
                .thumbnail(Glide.with(context).load(R.drawable.loading_catalog))
                .into(holder.skinListItemImageView);

        // The whole card takes the tap, not only the image.
        holder.skinListItemCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferences = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                // cc_b and nc_b are separate from the body-part list's keys, so the two cadences
                // advance independently; nc_b is a divisor and must be positive.
                int counterClicks = sharedPreferences.getInt("cc_b", 0);
                int neededClicks = sharedPreferences.getInt("nc_b", 4);

                counterClicks = counterClicks + 1;

                editor.putInt("cc_b", counterClicks);
                editor.apply();

                // With the default nc_b of 4, only clicks 4, 8, 12 and so on try the ad.
                if (counterClicks % neededClicks == 0) {

                    if (skinListInterstitialAd.isLoaded()) {

                        skinListInterstitialAd.show();

                    } else {

                        if (!skinListInterstitialAd.isLoading() && !skinListInterstitialAd.isLoaded()) {

                            AdRequest adRequest = new AdRequest.Builder().build();
                            skinListInterstitialAd.loadAd(adRequest);

                        }

                        // No ad ready, so the skin opens immediately rather than waiting for the
                        // load.
                        openSkin(position);

                    }

                } else {

                    openSkin(position);

                }

                // Replaced on every click and installed right after show(); it still works because
                // onAdClosed runs only after the user dismisses the ad, and the captured position
                // means the skin opened on close is the one that triggered the ad.
                skinListInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {

                        AdRequest adRequest = new AdRequest.Builder().build();
                        skinListInterstitialAd.loadAd(adRequest);

                        openSkin(position);

                    }

                });

            }
        });

    }

    @Override
    public int getItemCount() {
        return skinList.size();
    }

    /**
     * Reads everything from skinList at the given position, so the position must still be a valid
     * index. SkinListActivity passes itself as the context, so startActivity is called on an
     * activity.
     */
    private void openSkin(int position) {

        //Create the intent
        Intent skinListIntent = new Intent(context, SkinActivity.class);

        //Attach the value
        skinListIntent.putExtra("skinCatalog", skinList.get(position).getIdCatalog());
        skinListIntent.putExtra("skinAssets", skinList.get(position).getAssets());
        skinListIntent.putExtra("skinId", skinList.get(position).getId());
        skinListIntent.putExtra("skinName", skinList.get(position).getName());

        //Launch the skin Activity
        context.startActivity(skinListIntent);

    }

    /**
     * Caches the card, image and title views of one inflated row so binding does no lookups.
     */
    public static class SkinViewHolder extends RecyclerView.ViewHolder {

        TextView skinListItemTextView;
        ImageView skinListItemImageView;
        CardView skinListItemCardView;

        public SkinViewHolder(@NonNull View itemView) {
            super(itemView);

            skinListItemCardView = itemView.findViewById(R.id.skinListItemCard);
            skinListItemImageView = itemView.findViewById(R.id.skinListItemImage);
            skinListItemTextView = itemView.findViewById(R.id.skinListItemText);

        }

    }

}
