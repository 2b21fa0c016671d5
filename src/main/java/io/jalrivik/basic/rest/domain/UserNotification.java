package io.jalrivik.basic.rest.domain;

/**
 * One entry of the customer's notification inbox: message id, the id of the order or item it
 * concerns, the event type name, the message text and when it was received.
 */
public class UserNotification {

    private long messageId;
    private String correlationId;
    private String event;
    private String message;
    private String receivedDate;

    public long getMessageId() {
        return messageId;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public String getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public String getReceivedDate() {
        return receivedDate;
    }
}
