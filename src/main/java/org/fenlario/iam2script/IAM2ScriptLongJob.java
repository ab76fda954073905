/*
 * Runs a submitted script as a long job. start rebuilds the run message from the job's stored JSON
 * and creates three temp files, for the script, stdout and stderr. It stores their paths on the
 * message and sends the message to the script service on this node. The reply goes to
 * RunScriptCallBack, which deletes the files and writes the result back onto the job, so the files
 * exist only for the span of one run.
 */
package org.fenlario.iam2script;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.longjob.LongJob;
import org.fenlario.header.longjob.LongJobFor;
import org.fenlario.header.longjob.LongJobVO;
import org.fenlario.header.message.APIEvent;
import org.fenlario.iam2script.api.APIRunIAM2ScriptMsg;
import org.fenlario.iam2script.message.RunIAM2ScriptMsg;
import org.fenlario.utils.Utils;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.utils.path.PathUtil;

@LongJobFor(APIRunIAM2ScriptMsg.class)
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class IAM2ScriptLongJob implements LongJob {

    private static final CLogger logger = Utils.getLogger(IAM2ScriptLongJob.class);

    @Autowired
    private CloudBus bus;
    @Autowired
    protected DatabaseFacade dbf;

    @Override
    public void start(final LongJobVO job, final ReturnValueCompletion<APIEvent> completion) {
        // The job data is parsed as a RunIAM2ScriptMsg in JSON form, so the executor and other
        // fields come from what was submitted.
        RunIAM2ScriptMsg rmsg = JSONObjectUtil.toObject(job.getJobData(), RunIAM2ScriptMsg.class);
        String scriptFilePath = null;
        String outputFilePath = null;
        String errorFilePath;
        try{
            // The script file takes the suffix tied to its executor; the output and error files
            // get none.
            scriptFilePath = PathUtil.createTempFile("iam2Script", ScriptExecutorType.getSuffixByExecutorName(rmsg.getScriptExecutor()));
            outputFilePath = PathUtil.createTempFile("iam2ScriptOutput", "");
            errorFilePath = PathUtil.createTempFile("iam2ScriptError", "");
            logger.debug(String.format("Successfully created script file: %s, std output file: %s, std err file: %s.", scriptFilePath, outputFilePath, errorFilePath));
        }catch (Exception e){
            // On a creation failure the script and output files are removed and the job fails with
            // an I/O error before any message is sent.
            PathUtil.forceRemoveFile(scriptFilePath);
            PathUtil.forceRemoveFile(outputFilePath);
            completion.fail(Platform.ioerr("Create temp file failed."));
            return;
        }
        rmsg.setScriptFilePath(scriptFilePath);
        rmsg.setOutputFilePath(outputFilePath);
        rmsg.setErrorFilePath(errorFilePath);
        // Targets the script service on this node rather than a resource-keyed instance.
        bus.makeLocalServiceId(rmsg, IAM2ScriptManager.SERVICE_ID);
        bus.send(rmsg, new RunScriptCallBack(
                this,
                completion,
                new AsyncBackup[] {},
                scriptFilePath,
                outputFilePath,
                errorFilePath,
                job,
                completion
        ));
    }
}
