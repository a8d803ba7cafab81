package roblox.skins.locker.free.robux.gallery.Model;

/**
 * One body part of a skin: its image and the catalog page it opens.
 */
public class BodyPart {

    private final String id;
    private final String image;
    private final String url;

    public BodyPart(String id, String image, String url) {
        this.id = id;
        this.image = image;
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
