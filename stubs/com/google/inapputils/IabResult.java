// Stand-in for Google Play billing's IabResult.
package com.google.inapputils;

public class IabResult {

    private boolean success;

    /**
     * Holds only a success flag; the real IabResult also keeps a response code and message.
     */
    IabResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }

}
