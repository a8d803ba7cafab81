package roblox.skins.locker.free.robux.gallery;

import android.view.View;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/**
 * The app's start here: serves the stub catalog on 127.0.0.1, launches the launcher IntroActivity
 * with BuildConfig.BASE pointed at it, lets the config fetch finish and prints what the intro
 * screen shows and the stored settings. Run: mvn -B -q test -Dtest=AppStart
 */
public class AppStart extends Screens {

    @Test
    public void start() throws Exception {
        IntroActivity intro = intro();
        System.out.println("Catalog server: " + BuildConfig.BASE);
        System.out.println("Intro screen: Enter button " + (intro.introButton.getVisibility() == View.VISIBLE
                ? "visible" : "hidden") + ", text \"" + intro.introButton.getText() + "\"");
        System.out.println("Stored settings (sharedPreferences):");
        for (Map.Entry<String, ?> entry : new TreeMap<>(prefs().getAll()).entrySet()) {
            String value = String.valueOf(entry.getValue());
            System.out.println("  " + entry.getKey() + " = " + (value.length() > 100 ? value.substring(0, 100) + "…" : value));
        }
    }
}
