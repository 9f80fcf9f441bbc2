// Stand-in for Vungle's error (com.vungle.warren.error).
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int NO_SERVE = 1;
    private final int code;

    public VungleException(int code) {
        super("No serve");
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }

    public String getLocalizedMessage() {
        return getMessage();
    }
}
