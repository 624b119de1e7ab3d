/*
 * Stand-in for the MPAndroidChart chart library: a View that keeps the BarData it is given and
 * draws plain bars, one per entry in the data set's colour, heights relative to the largest
 * value, each with its amount above it in the data set's text size and its x label under it.
 * At most the visible x range is shown across; a horizontal drag moves that window over the
 * other entries, bars and labels together, and stops at both ends. No scaling.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends View {

    static final float LABEL_TEXT_SIZE = 12;

    BarData data;
    float visibleXRangeMaximum;
    boolean scaleEnabled = true;
    String description;
    float phaseY = 1f;
    /** How far the visible window has been dragged from the first slot, in pixels. */
    float offset;
    float lastX;

    final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(sp(LABEL_TEXT_SIZE));
        valuePaint.setColor(Color.DKGRAY);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    public void setData(BarData data) {
        this.data = data;
        offset = 0;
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

    /** All the x slots, and how many of them fit across at once. */
    int slots() {
        return data == null || data.getXVals() == null ? 0 : data.getXVals().size();
    }

    int visibleSlots() {
        int slots = slots();
        return visibleXRangeMaximum > 0 && visibleXRangeMaximum < slots ? (int) visibleXRangeMaximum : slots;
    }

    float slotWidth() {
        return (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / visibleSlots();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (visibleSlots() >= slots())
            return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float maxOffset = slotWidth() * (slots() - visibleSlots());
                offset = Math.max(0, Math.min(maxOffset, offset + lastX - event.getX()));
                lastX = event.getX();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null || visibleSlots() <= 0)
            return;
        BarDataSet set = data.getDataSet();
        List<BarEntry> entries = set.getEntries();
        List<String> xVals = data.getXVals();
        if (entries == null)
            return;

        float max = 0;
        for (BarEntry entry : entries)
            max = Math.max(max, entry.getVal());

        valuePaint.setTextSize(sp(set.getValueTextSize()));
        float left = getPaddingLeft();
        float top = getPaddingTop() + valuePaint.getTextSize() * 1.2f;
        float slotWidth = slotWidth();
        float bottom = getHeight() - getPaddingBottom() - labelPaint.getTextSize() * 1.5f;
        float barHeight = bottom - top;

        canvas.save();
        canvas.clipRect(left, 0, getWidth() - getPaddingRight(), getHeight());
        canvas.translate(-offset, 0);
        for (int i = 0; i < xVals.size(); i++) {
            canvas.drawText(xVals.get(i), left + slotWidth * (i + 0.5f),
                    bottom + labelPaint.getTextSize() * 1.2f, labelPaint);
        }
        barPaint.setColor(set.getColor());
        for (BarEntry entry : entries) {
            int x = entry.getXIndex();
            if (x < 0 || x >= xVals.size() || max <= 0 || entry.getVal() <= 0)
                continue;
            float height = barHeight * entry.getVal() / max * phaseY;
            float barLeft = left + slotWidth * x + slotWidth * 0.15f;
            canvas.drawRect(barLeft, bottom - height, barLeft + slotWidth * 0.7f, bottom, barPaint);
            canvas.drawText(String.valueOf(entry.getVal()), left + slotWidth * (x + 0.5f),
                    bottom - height - valuePaint.getTextSize() * 0.3f, valuePaint);
        }
        canvas.restore();
    }
}
