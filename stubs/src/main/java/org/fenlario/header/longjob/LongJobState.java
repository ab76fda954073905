// Stand-in for the management node's LongJobState.
package org.fenlario.header.longjob;

public enum LongJobState {
    Running,
    Succeeded,
    Failed,
}
