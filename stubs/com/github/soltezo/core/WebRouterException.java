// Stand-in for the web router library com.github.soltezo.core (not served): the base of its errors.
package com.github.soltezo.core;

public class WebRouterException extends RuntimeException {
    private final WebRouter.Operating operating;

    public WebRouterException(String detailMessage, Throwable throwable, WebRouter.Operating operating) {
        super(operating == null ? detailMessage : detailMessage + " (" + operating + ")", throwable);
        this.operating = operating;
    }

    public WebRouter.Operating getOperating() {
        return operating;
    }
}
