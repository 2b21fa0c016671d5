/*
 * Holds one group identifier as a package-private string, null until set.
 */
package io.jalrivik.basic.rest.domain.kiosk.merchant;

public class BusinessUserGroup {
    String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
