package com.s668wan.sdkframework.bean;

import org.json.JSONObject;

/**
 * The player's role, as the page reports it.
 */
public class S668RoleInfo {
    private final String roleId;

    public S668RoleInfo(JSONObject json) {
        roleId = json.optString("roleId");
    }

    public String getRoleId() {
        return roleId;
    }
}
