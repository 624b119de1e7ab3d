/*
 * Stand-in for the LiteOrm SQLite ORM: who gives a primary key its value.
 */
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The caller sets the key before saving. */
    BY_MYSELF,
    /** SQLite numbers the row when the int/long key is 0; save writes the number back. */
    AUTO_INCREMENT
}
