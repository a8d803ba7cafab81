/*
 * Feeds the cover flow one view per catalog: getView reuses the recycled view or inflates
 * activity_catalog_item, then has Glide load the catalog's image into catalogImage, with the
 * loading_catalog drawable as thumbnail until it arrives.
 */
package roblox.skins.locker.free.robux.gallery.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import roblox.skins.locker.free.robux.gallery.Model.Catalog;
import roblox.skins.locker.free.robux.gallery.R;

/**
 * Covers of the catalogs for the cover flow, one image per catalog.
 */
public class CatalogAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, not copied, so counts and views follow the caller's list; an empty list
     * shows no covers.
     */
    private final List<Catalog> catalogList;

    public CatalogAdapter(Context context, List<Catalog> catalogList) {
        this.context = context;
        this.catalogList = catalogList;
    }

    @Override
    public int getCount() {
        return catalogList.size();
    }

    @Override
    public Object getItem(int position) {
        return catalogList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id names a different catalog once the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_catalog_item, parent, false);
        }

        Glide.with(context)
                .load(catalogList.get(position).getImage())
                .thumbnail(Glide.with(context).load(R.drawable.loading_catalog))
                .into((ImageView) convertView.findViewById(R.id.catalogImage));

        return convertView;
    }
}
