/*
 * Stand-in for the MPAndroidChart chart library: a View that keeps the BarData it is given and
 * draws plain bars, one per entry in the data set's colour, heights relative to the largest
 * value, at most the visible x range across, each with its x label under it. No scrolling or
 * scaling.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends View {

    BarData data;
    float visibleXRangeMaximum;
    boolean scaleEnabled = true;
    String description;
    float phaseY = 1f;

    final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        this.visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Grows the bars from the bottom to their full height over the given time.
     */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null || data.getXVals() == null)
            return;
        BarDataSet set = data.getDataSet();
        List<BarEntry> entries = set.getEntries();
        List<String> xVals = data.getXVals();
        int slots = xVals.size();
        if (visibleXRangeMaximum > 0 && visibleXRangeMaximum < slots)
            slots = (int) visibleXRangeMaximum;
        if (slots <= 0 || entries == null)
            return;

        float max = 0;
        for (BarEntry entry : entries)
            max = Math.max(max, entry.getVal());

        // The data set's text size is used for the x labels, the only text drawn.
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                set.getValueTextSize(), getResources().getDisplayMetrics()));
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float slotWidth = (getWidth() - getPaddingRight() - left) / slots;
        float labelHeight = labelPaint.getTextSize() * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - labelHeight;
        float barHeight = bottom - top;

        for (int i = 0; i < slots; i++) {
            canvas.drawText(xVals.get(i), left + slotWidth * (i + 0.5f),
                    bottom + labelPaint.getTextSize() * 1.2f, labelPaint);
        }
        barPaint.setColor(set.getColor());
        for (BarEntry entry : entries) {
            int x = entry.getXIndex();
            if (x < 0 || x >= slots || max <= 0 || entry.getVal() <= 0)
                continue;
            float height = barHeight * entry.getVal() / max * phaseY;
            float barLeft = left + slotWidth * x + slotWidth * 0.15f;
            canvas.drawRect(barLeft, bottom - height, barLeft + slotWidth * 0.7f, bottom, barPaint);
        }
    }
}
