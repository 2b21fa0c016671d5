/*
 * Holds event message types; PayNowMessage carries one text message, set at construction and never
 * changed afterwards.
 */
package io.jalrivik.basic.eventbus;

public class Events {
    public static class PayNowMessage {
        private String message;

        public PayNowMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
