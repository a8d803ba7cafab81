package roblox.skins.locker.free.robux.gallery.Model;

import java.util.ArrayList;

/**
 * One catalog of the remote config: its cover image and, unless it is a single page, its skins.
 */
public class Catalog {

    private final String id;
    private final int order;
    private final String title;
    private final String image;
    private final ArrayList<Skin> items;

    public Catalog(String id, int order, String title, String image, ArrayList<Skin> items) {
        this.id = id;
        this.order = order;
        this.title = title;
        this.image = image;
        this.items = items;
    }

    public String getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<Skin> getItems() {
        return items;
    }
}
