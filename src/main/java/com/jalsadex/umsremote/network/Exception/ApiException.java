package com.jalsadex.umsremote.network.Exception;

/**
 * A failed request: a CustomException code or the server's own code, with the text to show for
 * it.
 */
public class ApiException extends Exception {

    private final int code;

    private final String displayMessage;

    public ApiException(int code, String displayMessage) {
        super(displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
