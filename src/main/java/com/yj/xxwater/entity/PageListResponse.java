/*
 * A code and name pair whose equality and text form both come from code when code is set.
 */
package com.yj.xxwater.entity;

public class PageListResponse {
    public String id;
    public String code;
    public String codeName;

    @Override
    public boolean equals(Object o) {
        // Entries with a non-null code match on code alone, so the id and codeName fields are
        // ignored; with a null code, equality falls back to identity.
        if (this.code != null && o instanceof PageListResponse) {
            return this.code.equals(((PageListResponse) o).code);
        }

        return super.equals(o);
    }

    @Override
    public String toString() {
        if (this.code != null) {
            return this.code;
        }

        return super.toString();
    }
}
