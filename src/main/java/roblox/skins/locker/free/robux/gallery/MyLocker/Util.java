package roblox.skins.locker.free.robux.gallery.MyLocker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Util {

    public static void openWebURL(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the app link (market:), or the web link when no activity takes the app link.
     */
    public static void openAppURL(Context context, String appUrl, String webUrl) {
        try {
            openWebURL(context, appUrl);
        } catch (ActivityNotFoundException e) {
            openWebURL(context, webUrl);
        }
    }
}
