package com.yj.xxwater.entity;

/**
 * Plain public string holder for one user's profile fields, with no behaviour of its own.
 */
public class UserInfoResponse {
    public String username;
    public String realName;
    public String phone;
    public String idcard;
    public String uuid;
    public String cunName;
    public String zhenName;
    public String address;
}
