// Stand-in for the web router library com.github.soltezo.core (not served): names the host a parser answers.
package com.github.soltezo.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HostAlias {
    String value();
}
