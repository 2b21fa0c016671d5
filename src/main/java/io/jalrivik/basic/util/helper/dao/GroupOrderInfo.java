package io.jalrivik.basic.util.helper.dao;

import java.util.List;

/**
 * Members of a group order and the member currently adding items.
 */
public class GroupOrderInfo {
    private List<String> members;
    private String activeMember;

    public List<String> getMembers() {
        return members;
    }

    public String getActiveMember() {
        return activeMember;
    }
}
