package com.github.soltezo.core;

public class HostException extends WebRouterException {

    /**
     * Instantiates a new Host exception.
     *
     * @param detailMessage the detail message
     */
    public HostException(String detailMessage, WebRouter.Operating operating) {
        super(detailMessage, null, operating);
    }

    /**
     * Instantiates a new Host exception.
     *
     * @param detailMessage the detail message
     * @param throwable     the throwable
     */
    public HostException(String detailMessage, Throwable throwable, WebRouter.Operating operating) {
        super(detailMessage, throwable, operating);
    }

    /**
     * Instantiates a new Host exception.
     *
     * @param throwable the throwable
     */
    public HostException(Throwable throwable, WebRouter.Operating operating) {
        super("", throwable, operating);
    }
}
