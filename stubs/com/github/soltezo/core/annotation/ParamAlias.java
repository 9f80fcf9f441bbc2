// Stand-in for the web router library com.github.soltezo.core (not served): names the query parameter a method
// parameter takes; a parameter without it takes the target given to WebRouter.executeCommand.
package com.github.soltezo.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ParamAlias {
    String value();
}
