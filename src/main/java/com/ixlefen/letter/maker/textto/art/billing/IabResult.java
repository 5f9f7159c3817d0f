package com.ixlefen.letter.maker.textto.art.billing;

/**
 * Represents the result of an in-app billing operation.
 * A result is a wrapper that contains the response code along
 * with a message.
 */
public class IabResult {
    int response;
    String message;

    /**
     * A null or blank message is replaced by the response description. Otherwise the description
     * is appended, as in "Timeout (response: " + description + ")".
     */
    public IabResult(int response, String message) {
        this.response = response;
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.getResponseDesc(response);
        } else {
            this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    public String getMessage() {
        return message;
    }

    public int getResponse() {
        return response;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    /**
     * Only response 0 counts as success. Every other code, negative ones included, is a failure.
     */
    public boolean isSuccess() {
        return response == 0;
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
