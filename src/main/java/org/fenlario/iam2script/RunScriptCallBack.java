/*
 * Handles the reply to a script run sent by IAM2ScriptLongJob. It removes all three temp files
 * first, whatever the outcome. It then sets the job result, saves the job through the long job's
 * database facade and finishes the job's completion.
 */
package org.fenlario.iam2script;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.longjob.LongJobState;
import org.fenlario.header.longjob.LongJobVO;
import org.fenlario.header.message.MessageReply;
import org.fenlario.iam2script.api.APIRunIAM2ScriptEvent;
import org.fenlario.iam2script.message.RunIAM2ScriptReply;
import org.fenlario.utils.path.PathUtil;

/**
 * Removes the temp files of a script run and records its result on the long job.
 */
class RunScriptCallBack extends CloudBusCallBack {
    final IAM2ScriptLongJob longJob;
    private final String scriptFilePath;
    private final String outputFilePath;
    private final String errorFilePath;
    private final LongJobVO job;
    private final ReturnValueCompletion completion;

    /**
     * The first two arguments go to CloudBusCallBack; longJob is kept only for its dbf field.
     */
    RunScriptCallBack(IAM2ScriptLongJob longJob, AsyncBackup backup, AsyncBackup[] backups, String scriptFilePath, String outputFilePath, String errorFilePath, LongJobVO job, ReturnValueCompletion completion) {
        super(backup, backups);
        this.longJob = longJob;
        this.scriptFilePath = scriptFilePath;
        this.outputFilePath = outputFilePath;
        this.errorFilePath = errorFilePath;
        this.job = job;
        this.completion = completion;
    }

    @Override
    public void run(MessageReply reply) {
        PathUtil.forceRemoveFile(scriptFilePath);
        PathUtil.forceRemoveFile(outputFilePath);
        PathUtil.forceRemoveFile(errorFilePath);
        // A typed reply carries the script's own error message or output as the job result; other
        // replies get a fixed text.
        if (reply instanceof RunIAM2ScriptReply) {
            RunIAM2ScriptReply scriptReply = reply.castReply();
            if (!scriptReply.isSuccess()) {
                job.setJobResult(scriptReply.getErrorMessage());
                // Only the failure paths set the job state; the success paths save the result
                // alone.
                job.setState(LongJobState.Failed);
                longJob.dbf.update(job);
                completion.fail(scriptReply.getError());
            } else {
                // The event carries no output; the result is read from the job instead.
                APIRunIAM2ScriptEvent event = new APIRunIAM2ScriptEvent();
                job.setJobResult(scriptReply.getOutputResult());
                longJob.dbf.update(job);
                completion.success(event);
            }
        } else if (!reply.isSuccess()) {
            job.setJobResult("Job failed by unknown reasons.");
            job.setState(LongJobState.Failed);
            longJob.dbf.update(job);
            completion.fail(reply.getError());
        } else {
            APIRunIAM2ScriptEvent event = new APIRunIAM2ScriptEvent();
            job.setJobResult("Job finished.");
            longJob.dbf.update(job);
            completion.success(event);
        }
    }

}
