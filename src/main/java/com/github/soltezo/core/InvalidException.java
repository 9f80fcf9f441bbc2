/*
 * Builds a host exception whose message adds the method name and the parser class name when each
 * is non-null. The operating context is null.
 */
package com.github.soltezo.core;

import java.lang.reflect.Method;

public class InvalidException extends HostException {

    public InvalidException(String detailMessage, AbstractHostParser parser, Method method) {
        this(detailMessage, null, parser, method);
    }


    public InvalidException(String detailMessage, Throwable throwable, AbstractHostParser parser, Method method) {
        // For example, "bad" with method log on CommonHostParser gives "bad : log at
        // com.github.dranorix.route.common.CommonHostParser".
        super(detailMessage + (method == null ? "" : " : " + method.getName()) + (parser == null ? "" : " at " + parser.getClass().getName()), throwable, null);
    }
}
