// Stand-in for the management node's ChainTask: a task run one at a time with those of its signature.
package org.fenlario.core.thread;

import org.fenlario.header.core.AsyncBackup;

public abstract class ChainTask {
    public ChainTask(AsyncBackup backup, AsyncBackup... backups) {
    }

    public abstract String getSyncSignature();

    public abstract void run(SyncTaskChain chain);

    public abstract String getName();
}
