// Stand-in for the management node's CloudBusCallBack: what runs when a sent message is replied to.
package org.fenlario.core.cloudbus;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

public abstract class CloudBusCallBack {
    public CloudBusCallBack(AsyncBackup backup, AsyncBackup... backups) {
    }

    public abstract void run(MessageReply reply);
}
