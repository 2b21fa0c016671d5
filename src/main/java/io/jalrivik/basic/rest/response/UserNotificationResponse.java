/*
 * Wraps the inbox entries in one list field.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.UserNotification;
import java.util.List;

/**
 * Page of the user's notification inbox.
 */
public class UserNotificationResponse {
    private List<UserNotification> consumerInboxEntries;

    public List<UserNotification> getConsumerInboxEntries() {
        return consumerInboxEntries;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through the
     * getter.
     */
    public void setConsumerInboxEntries(List<UserNotification> consumerInboxEntries) {
        this.consumerInboxEntries = consumerInboxEntries;
    }
}
