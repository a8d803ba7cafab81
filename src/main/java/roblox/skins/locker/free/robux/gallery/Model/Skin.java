package roblox.skins.locker.free.robux.gallery.Model;

import java.io.Serializable;

/**
 * One skin of a catalog. assets holds the JSON array of its body-part ids as text. Serializable,
 * since CatalogActivity passes a catalog's item list as an intent extra.
 */
public class Skin implements Serializable {

    private final String idCatalog;
    private final int id;
    private final String name;
    private final String assets;
    private final String image;

    public Skin(String idCatalog, int id, String name, String assets, String image) {
        this.idCatalog = idCatalog;
        this.id = id;
        this.name = name;
        this.assets = assets;
        this.image = image;
    }

    public String getIdCatalog() {
        return idCatalog;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAssets() {
        return assets;
    }

    public String getImage() {
        return image;
    }
}
