// Replacement for the wave loading view library: a box filled from the bottom to the progress level,
// with a top, a centre and a bottom title.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {

    private final Paint fillPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progressValue;
    private String topTitle = "";
    private String centerTitle = "";
    private String bottomTitle = "";

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        fillPaint.setColor(Color.rgb(33, 150, 243));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().density);
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
        invalidate();
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
        invalidate();
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
        invalidate();
    }

    /**
     * The library draws an animated wave, by default inside a circle; this stub paints a still
     * rectangle filled to the progress level.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, height - height * progressValue / 100f, width, height, fillPaint);
        canvas.drawText(topTitle, width / 2f, height / 4f, textPaint);
        canvas.drawText(centerTitle, width / 2f, height / 2f, textPaint);
        canvas.drawText(bottomTitle, width / 2f, height * 3 / 4f, textPaint);
    }
}
