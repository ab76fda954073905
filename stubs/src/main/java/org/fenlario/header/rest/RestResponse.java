// Stand-in for the management node's RestResponse: which field of an event is the REST reply body.
package org.fenlario.header.rest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RestResponse {
    String allTo() default "";
}
