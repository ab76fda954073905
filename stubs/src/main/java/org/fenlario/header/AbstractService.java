// Stand-in for the management node's AbstractService: a service that the bus hands messages to.
package org.fenlario.header;

import org.fenlario.header.message.Message;

public abstract class AbstractService {
    public abstract void handleMessage(Message msg);

    public abstract String getId();

    public abstract boolean start();

    public abstract boolean stop();
}
