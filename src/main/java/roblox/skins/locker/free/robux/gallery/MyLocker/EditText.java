/*
 * Editable text field that always uses a font bundled in the app's assets, however it is
 * constructed.
 */
package roblox.skins.locker.free.robux.gallery.MyLocker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditText extends AppCompatEditText {
    public EditText(Context context) {
        super(context);
        applyFont();
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    /**
     * Called after super, so it replaces any typeface from XML or styles; each field loads the
     * asset anew.
     */
    private void applyFont() {
        Typeface font = Typeface.createFromAsset(getContext().getAssets(),"fonts/roblox-font.ttf");
        setTypeface(font);
    }
}
