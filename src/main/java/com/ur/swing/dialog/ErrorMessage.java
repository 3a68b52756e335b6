package com.ur.swing.dialog;

/**
 * A title and a message to show the user; a suggestion, when there is one, follows the message.
 */
public class ErrorMessage {
    private final String title;
    private final String message;

    public ErrorMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public ErrorMessage(String title, String message, String suggestion) {
        this(title, message + "\n" + suggestion);
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
