// Stand-in for the management node's NeedReplyMessage: a message whose sender waits for a reply.
package org.fenlario.header.message;

public abstract class NeedReplyMessage extends Message {
}
