/*
 * Pairs a month number with an amount; ChartActivity sorts these by month and draws one bar each.
 */
package com.yj.xxwater.entity;

public class FindInfoResponse {
    public int Month;
    public float Amount;
}
