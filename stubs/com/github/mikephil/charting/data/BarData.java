/*
 * Stand-in for the MPAndroidChart chart library: the x labels and the data set of a bar chart.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {

    final List<String> xVals;
    final BarDataSet dataSet;

    public BarData(List<String> xVals, BarDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }
}
