/*
 * Label that shows its text in a font from the app's assets, like the Button and EditText here.
 */
package roblox.skins.locker.free.robux.gallery.MyLocker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextView extends AppCompatTextView {

    public TextView(Context context) {
        super(context);
        applyFont();
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    /**
     * Runs after super in every constructor, so the asset font wins over any typeface given by
     * layout attributes or styles.
     */
    private void applyFont() {
        Typeface font = Typeface.createFromAsset(getContext().getAssets(),"fonts/roblox-font.ttf");
        setTypeface(font);
    }
}
