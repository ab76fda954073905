// Stand-in for the management node's SyncTaskChain: a running task calls next() when it is done.
package org.fenlario.core.thread;

public interface SyncTaskChain {
    void next();
}
