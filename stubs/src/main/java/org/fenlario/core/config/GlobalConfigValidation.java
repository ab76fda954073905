// Stand-in for the management node's GlobalConfigValidation: the values a global config may take.
package org.fenlario.core.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface GlobalConfigValidation {
    String[] validValues() default {};
}
