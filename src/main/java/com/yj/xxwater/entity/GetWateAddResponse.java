/*
 * Holds one record whose identity is its number, which LiteOrm uses as the primary key. The record
 * can also compare equal to an OrderResponse through its order id.
 */
package com.yj.xxwater.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

public class GetWateAddResponse {
    public String oderId;
    public String adder;
    public String date;
    public float money;

    /**
     * BY_MYSELF means the app must fill in number before saving, since the database will not
     * generate it.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String number;
    public String name;

    @Override
    public boolean equals(Object o) {
        // Two records with a non-null number are equal when their numbers match, whatever their
        // other fields hold.
        if (this.number != null && o instanceof GetWateAddResponse) {
            return this.number.equals(((GetWateAddResponse) o).number);
        }

        // This is a match across types: the record equals an OrderResponse whose orderno matches
        // oderId, and OrderResponse.equals makes the same check in reverse.
        if (this.oderId != null && o instanceof OrderResponse) {
            return this.oderId.equals(((OrderResponse) o).orderno);
        }

        return super.equals(o);
    }

    @Override
    public String toString() {
        // Shows the order id when it is set, and falls back to Object's default text otherwise.
        if (this.oderId != null) {
            return this.oderId;
        }

        return super.toString();
    }
}
