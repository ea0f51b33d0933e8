// Stand-in for Firebase Cloud Messaging's message: no message is ever delivered here.
package com.google.firebase.messaging;

/**
 * Built from a sender and a body, unlike FCM's Bundle-backed message.
 */
public class RemoteMessage {
    private final String from;
    private final Notification notification;

    public RemoteMessage(String from, Notification notification) {
        this.from = from;
        this.notification = notification;
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        public Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
