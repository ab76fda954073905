// Stand-in for the management node's SubmitLongJobReply: the job as it was submitted.
package org.fenlario.header.longjob;

import org.fenlario.header.message.MessageReply;

public class SubmitLongJobReply extends MessageReply {
    private LongJobInventory inventory;

    public LongJobInventory getInventory() {
        return inventory;
    }

    public void setInventory(LongJobInventory inventory) {
        this.inventory = inventory;
    }
}
