/*
 * Picks the catalog title language from the device locale, giving one of six codes and "en" when
 * none matches; CatalogActivity casts the application context to this class to call it.
 */
package roblox.skins.locker.free.robux.gallery;

import android.app.Application;

import java.util.Locale;

public class AppActivity extends Application {

    public String defaultLanguage() {
        String langs[] = {"en", "pt", "es", "fr", "de", "it"};
        String langApp = Locale.getDefault().getLanguage();
        String defLang = "en";
        int lId;
        // The test uses contains, so any language string holding a code matches and the first
        // match wins. When none matches, lId ends at langs.length, the switch takes default and
        // "en" stays.
        for (lId = 0; lId < langs.length; lId++)
            if (langApp.contains(langs[lId]))
                break;
        switch (lId) {
            case 1:
                defLang = "pt";
                break;
            case 2:
                defLang = "es";
                break;
            case 3:
                defLang = "fr";
                break;
            case 4:
                defLang = "de";
                break;
            case 5:
                defLang = "it";
                break;
            case 0:
            default:
                break;
        }
        return defLang;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
