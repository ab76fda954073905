// Stand-in for the management node's GlobalConfigDef: a global config's default value.
package org.fenlario.core.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface GlobalConfigDef {
    String defaultValue();

    String description() default "";
}
