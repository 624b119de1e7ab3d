package com.yj.xxwater.entity;

/**
 * Plain holder for a bill number and two amounts, all kept as strings.
 */
public class GetBillInfoResponse {
    public String billAmt;
    public String amt;
    public String billNo;
}
