/*
 * Checks that SkinActivity's view button, name and text widgets use the font from fonts/ in
 * assets, and that defaultLanguage() turns the device locale into a language code: Brazilian
 * Portuguese gives "pt" and Japanese falls back to "en".
 */
package roblox.skins.locker.free.robux.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FontLanguageTest extends Screens {

    @Test
    public void lockerWidgetsUseTheAssetFont() {
        SkinActivity skin = hatSkin();
        for (int id : new int[] {R.id.skinViewButton, R.id.skinName, R.id.skinText}) {
            TextView view = skin.findViewById(id);
            assertEquals("fonts/roblox-font.ttf", shadowOf(view.getTypeface()).getFontDescription().getFamilyName());
        }
    }

    @Test
    public void defaultLanguageFollowsTheDeviceLocale() {
        Locale locale = Locale.getDefault();
        AppActivity app = (AppActivity) RuntimeEnvironment.getApplication();
        try {
            // The default locale is process-wide, so the finally block restores it for later
            // tests.
            Locale.setDefault(new Locale("pt", "BR"));
            assertEquals("pt", app.defaultLanguage());
            Locale.setDefault(Locale.JAPAN);
            assertEquals("en", app.defaultLanguage());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
