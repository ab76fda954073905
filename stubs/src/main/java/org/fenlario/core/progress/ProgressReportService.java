// Stand-in for the management node's ProgressReportService: progress is only logged.
package org.fenlario.core.progress;

import org.fenlario.header.core.progress.TaskProgressRange;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class ProgressReportService {
    private static final CLogger logger = Utils.getLogger(ProgressReportService.class);

    // The whole range of a top-level task.
    public static TaskProgressRange getTaskStage() {
        return new TaskProgressRange(0, 100);
    }

    public static void reportProgress(String progress) {
        logger.debug(String.format("progress: %s%%", progress));
    }

    public void reportProgressUntil(String end, int interval) {
        logger.debug(String.format("progress goes on to %s%%, every %s seconds", end, interval));
    }
}
