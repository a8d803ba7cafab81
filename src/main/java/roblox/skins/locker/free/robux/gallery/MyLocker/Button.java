/*
 * Button that always draws its text in a font from the app's assets, whether built in code or
 * inflated from XML.
 */
package roblox.skins.locker.free.robux.gallery.MyLocker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class Button extends AppCompatButton {

    public Button(Context context) {
        super(context);
        applyFont();
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    /**
     * Runs after super in each constructor, overriding any typeface from XML or styles; the asset
     * is reloaded for every instance.
     */
    private void applyFont() {
        Typeface font = Typeface.createFromAsset(getContext().getAssets(),"fonts/roblox-font.ttf");
        setTypeface(font);
    }
}
