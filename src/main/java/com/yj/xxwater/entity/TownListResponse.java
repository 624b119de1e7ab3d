package com.yj.xxwater.entity;

/**
 * Plain holder for the strings z_id and z_name.
 */
public class TownListResponse {
    public String z_id;
    public String z_name;
}
