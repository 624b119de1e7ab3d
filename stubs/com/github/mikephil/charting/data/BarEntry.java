/*
 * Stand-in for the MPAndroidChart chart library: one bar's value at an x index.
 */
package com.github.mikephil.charting.data;

public class BarEntry {

    final float val;
    final int xIndex;

    public BarEntry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
