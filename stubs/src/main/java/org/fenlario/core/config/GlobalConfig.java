// Stand-in for the management node's GlobalConfig: a setting known as "category.name", held in
// memory. At boot it takes the JVM system property of that name, else its default.
package org.fenlario.core.config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.springframework.util.ReflectionUtils;

public class GlobalConfig {
    private final String category;
    private final String name;
    private volatile String value;
    private List<String> validValues;

    public GlobalConfig(String category, String name) {
        this.category = category;
        this.name = name;
    }

    // Only Boolean configs are read.
    public <T> T value(Class<T> type) {
        return type.cast(Boolean.valueOf(value));
    }

    public void updateValue(Object newValue) {
        String text = String.valueOf(newValue);
        if (validValues != null && !validValues.contains(text)) {
            throw new IllegalArgumentException(String.format("%s is not a valid value of %s.%s: %s", text, category, name, validValues));
        }
        value = text;
    }

    // Sets up every static GlobalConfig field of a @GlobalConfigDefinition class.
    public static void define(Class<?> definition) {
        for (Field field : definition.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != GlobalConfig.class) {
                continue;
            }
            GlobalConfig config = (GlobalConfig) ReflectionUtils.getField(field, null);
            GlobalConfigValidation validation = field.getAnnotation(GlobalConfigValidation.class);
            if (validation != null) {
                config.validValues = Arrays.asList(validation.validValues());
            }
            String defaultValue = field.getAnnotation(GlobalConfigDef.class).defaultValue();
            config.updateValue(System.getProperty(config.category + "." + config.name, defaultValue));
        }
    }
}
