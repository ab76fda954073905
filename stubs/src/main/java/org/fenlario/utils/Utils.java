// Stand-in for the management node's Utils: only its loggers.
package org.fenlario.utils;

import java.util.logging.Logger;

import org.fenlario.utils.logging.CLogger;

public class Utils {
    public static CLogger getLogger(Class<?> clazz) {
        return new CLogger(Logger.getLogger(clazz.getName()));
    }
}
