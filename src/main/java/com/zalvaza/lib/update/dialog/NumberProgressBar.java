/*
 * Draws a horizontal progress bar. A thick reached line runs from the left padding, then the
 * percentage text, then a thin grey unreached line to the right padding. setProgress and the
 * colour setters store the value and call invalidate, and onDraw recomputes the whole layout from
 * the current width on each pass.
 */
package com.zalvaza.lib.update.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar of 0..100 with the percentage drawn at the end of the reached part.
 */
public class NumberProgressBar extends View {
    private int progress = 0;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths and text size are given in dp and multiplied by density, so on a density-3
        // screen the reached stroke is 6 px and the text 30 px.
        float density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.rgb(30, 111, 224));
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint.setColor(Color.rgb(204, 204, 204));
        unreachedPaint.setStrokeWidth(density);
        textPaint.setColor(Color.rgb(30, 111, 224));
        textPaint.setTextSize(10 * density);
    }

    public void setReachedBarColor(int color) {
        reachedPaint.setColor(color);
        invalidate();
    }

    public void setProgressTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the text's ascent-to-descent span plus vertical padding; width takes whatever
        // the parent spec allows.
        int height = (int) (textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        // The gap on each side of the text is a third of the text size.
        float gap = textPaint.getTextSize() / 3;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // Text and both gaps are taken out of the track before scaling. With padding 0, width 300,
        // textWidth 30 and gap 10, 250 px remain, and progress 40 ends the reached line at 100.
        float reachedEnd = left + (right - left - textWidth - 2 * gap) * progress / 100f;
        if (progress > 0) {
            canvas.drawLine(left, centerY, reachedEnd, centerY, reachedPaint);
        }
        // Offsetting the baseline by half of descent plus ascent centres the text vertically on
        // centerY.
        canvas.drawText(text, reachedEnd + gap, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = reachedEnd + 2 * gap + textWidth;
        // The unreached line is skipped when the text already reaches the right edge, as at 100%.
        if (unreachedStart < right) {
            canvas.drawLine(unreachedStart, centerY, right, centerY, unreachedPaint);
        }
    }
}
