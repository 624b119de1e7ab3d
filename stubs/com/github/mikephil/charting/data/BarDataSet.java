/*
 * Stand-in for the MPAndroidChart chart library: the bars' entries, label, colour and text size.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet {

    final List<BarEntry> entries;
    final String label;
    /**
     * One colour here; the library's data sets hold a list of colours.
     */
    int color = Color.GRAY;
    float valueTextSize = 12;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
