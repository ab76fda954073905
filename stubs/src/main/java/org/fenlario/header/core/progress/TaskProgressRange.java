// Stand-in for the management node's TaskProgressRange: a part of a task's 0..100 progress.
package org.fenlario.header.core.progress;

public class TaskProgressRange {
    private final int start;
    private final int end;

    public TaskProgressRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public Integer getEnd() {
        return end;
    }
}
