/*
 * Logged-in user's details, stored with a self-assigned id key; other screens read uuid, username
 * and phone from it.
 */
package com.yj.xxwater.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

public class LoginResponse {
    @PrimaryKey(AssignType.BY_MYSELF)
    public String id;
    public String uuid;
    public String phone;
    public String idcard;
    public String username;
}
