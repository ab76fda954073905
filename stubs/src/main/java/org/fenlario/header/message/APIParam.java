// Stand-in for the management node's APIParam: marks a field of an API message.
package org.fenlario.header.message;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface APIParam {
    boolean required() default true;
}
