// Stand-in for XAOP (com.xuexiang.xaop.annotation.SingleClick): the "ignore repeated clicks" marker; without AspectJ weaving it changes nothing.
package com.xuexiang.xaop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {
    /** Minimum gap between two clicks, in milliseconds. */
    long value() default 1000;
}
