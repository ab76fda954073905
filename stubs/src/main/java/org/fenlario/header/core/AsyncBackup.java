// Stand-in for the management node's AsyncBackup: marks what an asynchronous call may fall back on.
package org.fenlario.header.core;

public interface AsyncBackup {
}
