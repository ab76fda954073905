// Stand-in for the management node's CLogger, over java.util.logging.
package org.fenlario.utils.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs debug at FINE and error at SEVERE.
 */
public class CLogger {
    private final Logger logger;

    public CLogger(Logger logger) {
        this.logger = logger;
    }

    public void debug(String msg) {
        logger.fine(msg);
    }

    public void debug(String msg, Throwable t) {
        logger.log(Level.FINE, msg, t);
    }

    public void error(String msg, Throwable t) {
        logger.log(Level.SEVERE, msg, t);
    }
}
