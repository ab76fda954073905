// Stand-in for the management node's GlobalConfigDefinition: marks a class that defines global configs.
package org.fenlario.core.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface GlobalConfigDefinition {
}
