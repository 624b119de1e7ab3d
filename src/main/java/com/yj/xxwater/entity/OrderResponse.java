/*
 * Carries an order number that compares equal to a GetWateAddResponse whose oderId matches it.
 */
package com.yj.xxwater.entity;

public class OrderResponse {
    public String orderno;

    @Override
    public boolean equals(Object o) {
        if (this.orderno != null && o instanceof GetWateAddResponse) {
            return this.orderno.equals(((GetWateAddResponse) o).oderId);
        }

        return super.equals(o);
    }
}
