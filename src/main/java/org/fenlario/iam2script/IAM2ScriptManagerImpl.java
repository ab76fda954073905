/*
 * Runs a caller-supplied script as a separate process and returns its output. An API request is
 * wrapped as a RunIAM2ScriptMsg, serialized into a SubmitLongJobMsg and sent to the "longjob"
 * service, and the API event is published as soon as that submission is answered. A
 * RunIAM2ScriptMsg that arrives as a local message is queued as a RunScriptTask. The task decodes
 * the Base64 script into a file whose path is given, runs the executor on it, and replies with
 * Base64-encoded stdout and stderr.
 */
package org.fenlario.iam2script;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.progress.ProgressReportService;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.AbstractService;
import org.fenlario.header.core.progress.TaskProgressRange;
import org.fenlario.header.longjob.SubmitLongJobMsg;
import org.fenlario.header.longjob.SubmitLongJobReply;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.iam2script.api.APIRunIAM2ScriptEvent;
import org.fenlario.iam2script.api.APIRunIAM2ScriptMsg;
import org.fenlario.iam2script.message.RunIAM2ScriptMsg;
import org.fenlario.iam2script.message.RunIAM2ScriptReply;
import org.fenlario.utils.Utils;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.utils.path.PathUtil;

/**
 * The bus, thread facade and progress service are injected and shared by the handlers and both
 * inner classes.
 */
public class IAM2ScriptManagerImpl extends AbstractService implements IAM2ScriptManager {
	static final CLogger logger = Utils.getLogger(IAM2ScriptManagerImpl.class);

	/**
	 * Cap, in bytes, on how much of each of stdout and stderr is read into the reply.
	 */
	private static final int outputMaxLength = 20000;

	@Autowired
	CloudBus bus;
	@Autowired
	private ThreadFacade thdf;
	@Autowired
	ProgressReportService progRpt;

	@Override
	public void handleMessage(Message msg) {
		if (msg instanceof APIMessage) {
			handleApiMessage((APIMessage) msg);
		} else {
			handleLocalMessage(msg);
		}
	}

	private void handleApiMessage(APIMessage msg) {
		if (msg instanceof APIRunIAM2ScriptMsg) {
			handle((APIRunIAM2ScriptMsg) msg);
		} else {
			bus.dealWithUnknownMessage(msg);
		}
	}

	/**
	 * The session's account becomes the owner of the long job. The script content is copied as
	 * received, so it is still Base64 here.
	 */
	private void handle(APIRunIAM2ScriptMsg msg) {
		APIRunIAM2ScriptEvent evt = new APIRunIAM2ScriptEvent(msg.getId());
		RunIAM2ScriptMsg jobDataMsg = new RunIAM2ScriptMsg();
		jobDataMsg.setScriptContent(msg.getScriptContent());
		jobDataMsg.setScriptExecutor(msg.getScriptExecutor());
		jobDataMsg.setScriptParams(msg.getScriptParams());

		SubmitLongJobMsg jobMsg = new SubmitLongJobMsg();
		jobMsg.setName("run iam2 script");
		jobMsg.setJobName(APIRunIAM2ScriptMsg.class.getSimpleName());
		jobMsg.setJobData(JSONObjectUtil.toJsonString(jobDataMsg));
		jobMsg.setAccountUuid(msg.getSession().getAccountUuid());
		bus.makeLocalServiceId(jobMsg, "longjob");

		// Only the submission reply reaches the callback, so the API event carries the job
		// inventory, not the script result.
		bus.send(jobMsg, new SubmitLongJobCallback(msg, evt));
	}

	private void handleLocalMessage(Message msg) {
		if (msg instanceof RunIAM2ScriptMsg) {
			handle((RunIAM2ScriptMsg) msg);
		} else {
			bus.dealWithUnknownMessage(msg);
		}
	}

	/**
	 * Queued rather than run inline, so tasks that share a sync signature run one after another.
	 */
	private void handle(RunIAM2ScriptMsg msg) {
		thdf.chainSubmit(new RunScriptTask(msg));
	}

	/**
	 * Returns false instead of throwing, so run() can turn a write failure into an error reply.
	 */
	final boolean writeScriptContent(String tempFilePath, String scriptContent) {
		try {
			PathUtil.writeFile(tempFilePath, scriptContent);
			logger.debug(String.format("Successfully write script content into temp file: %s", tempFilePath));
			return true;
		} catch (IOException e) {
			logger.error("Cannot write content into temp script file.", e);
			return false;
		}
	}

	/**
	 * Returns true once the process ends, whatever its exit code. Success is judged later by
	 * readResult from the stderr file. An interrupt is logged, the thread's interrupt flag is
	 * restored and false is returned.
	 */
	final boolean doRunScript(List<String> command, File workingDir, File outputFile, File errorFile) {
		try {
			ProcessBuilder processBuilder = new ProcessBuilder(command).directory(workingDir)
					.redirectOutput(outputFile).redirectError(errorFile);
			Process process = processBuilder.start();
			process.waitFor();
			return true;
		} catch (IOException | InterruptedException e) {
			logger.debug("Run iam2 script failed.", e);
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
		}

		return false;
	}

	/**
	 * Stdout is always read, up to outputMaxLength bytes. Any stderr bytes mark the run as failed.
	 * For example, a 25000-byte stderr file gives success false and an error message built from
	 * its first 20000 bytes.
	 */
	final void readResult(File outputFile, File errorFile, RunIAM2ScriptReply reply) {
		try (FileInputStream stdoutFileStream = new FileInputStream(outputFile);
			 FileInputStream stderrFileStream = new FileInputStream(errorFile)) {
			// The cap is checked before the cast, so the int conversion cannot overflow on a large
			// file.
			int len = outputFile.length() > outputMaxLength ? outputMaxLength : (int)outputFile.length();
			byte[] output = IOUtils.toByteArray(stdoutFileStream, len);
			reply.setOutputResult(encodeScriptOutput(output));

			len = errorFile.length() > outputMaxLength ? outputMaxLength : (int)errorFile.length();
			if (len == 0) {
				reply.setErrorMessage("");
				reply.setSuccess(true);
			} else {
				reply.setSuccess(false);
				output = IOUtils.toByteArray(stderrFileStream, len);
				reply.setErrorMessage(encodeScriptOutput(output));
			}

			logger.debug(String.format("The iam2 script running complete with output: %s, error info: %s",
					reply.getOutputResult(), reply.getErrorMessage()));
		} catch (IOException e) {
			reply.setSuccess(false);
			reply.setError(Platform.operr("Cannot read the result of the script running."));
		}
	}

	/**
	 * Malformed Base64 throws IllegalArgumentException, which run() catches and reports as a
	 * decode failure. Valid bytes are read as UTF-8.
	 */
	final String decodeScriptContent(String scriptContent) throws IllegalArgumentException {
		return new String(Base64.getDecoder().decode(scriptContent), StandardCharsets.UTF_8);
	}

	/**
	 * Base64 keeps arbitrary process bytes intact in the reply.
	 */
	private String encodeScriptOutput(byte[] output) {
		return new String(Base64.getEncoder().encode(output));
	}

	@Override
	public String getId() {
		return bus.makeLocalServiceId(SERVICE_ID);
	}

	@Override
	public boolean start() {
		return true;
	}

	@Override
	public boolean stop() {
		return true;
	}


	/**
	 * Represents segments of work about running an iam2 script.
	 *
	 * <ul>
	 *     <li>PREPARE_SCRIPT_FILE: Decode base64 encoded string which represents the content of script file 
	 *     to be run, then write it into a temporary file.</li>
	 *     <li>EXECUTE_SCRIPT: A new process is started to run the script and waits for it complete running.</li>
	 * </ul>
	 */
	class RunScriptTask extends ChainTask {
		private final RunIAM2ScriptMsg msg;

		RunScriptTask(RunIAM2ScriptMsg msg) {
			super(msg);
			this.msg = msg;
		}

		@Override
		public String getSyncSignature() {
			// Tasks with the same executor share a signature and so run one at a time. For
			// "python" the signature is "run-python-iam2-script".
			return String.format("run-%s-iam2-script", this.msg.getScriptExecutor());
		}

		@Override
		public void run(SyncTaskChain chain) {
			TaskProgressRange parentStage = ProgressReportService.getTaskStage();
			TaskProgressRange PREPARE_SCRIPT_FILE = new TaskProgressRange(0, 5);
			TaskProgressRange EXECUTE_SCRIPT = new TaskProgressRange(5, 99);

			RunIAM2ScriptReply reply = new RunIAM2ScriptReply();
			String scriptFilePath = msg.getScriptFilePath();
			String outputFilePath = msg.getOutputFilePath();
			String errorFilePath = msg.getErrorFilePath();
			// All three files must already exist before anything runs. Every early exit here and
			// below replies and then calls chain.next(), so the queue keeps moving.
			if (!PathUtil.exists(scriptFilePath) || !PathUtil.exists(outputFilePath) || !PathUtil.exists(errorFilePath)) {
				reply.setSuccess(false);
				reply.setError(Platform.ioerr("Temp script file not exists."));
				bus.reply(msg, reply);
				chain.next();
				return;
			}

			String scriptContent;
			try {
				scriptContent = decodeScriptContent(this.msg.getScriptContent());
			} catch (IllegalArgumentException e) {
				logger.error("Decode script content failed.", e);
				reply.setSuccess(false);
				reply.setError(Platform.operr("Decode script content failed."));
				bus.reply(msg, reply);
				chain.next();
				return;
			}
			// The blank check runs on the decoded text, so Base64 that decodes to only whitespace
			// is also rejected.
			if (StringUtils.isBlank(scriptContent)) {
				reply.setSuccess(false);
				reply.setError(Platform.argerr("Script content is blank."));
				bus.reply(msg, reply);
				chain.next();
				return;
			}

			if (!writeScriptContent(scriptFilePath, scriptContent)) {
				reply.setSuccess(false);
				reply.setError(Platform.ioerr("Cannot write content into temp script file: %s", scriptFilePath));
				bus.reply(msg, reply);
				chain.next();
				return;
			}
			// Reports 5 once the file is written, then passes the 5 to 99 range to progRpt while
			// the process runs.
			ProgressReportService.reportProgress(PREPARE_SCRIPT_FILE.getEnd().toString());
			progRpt.reportProgressUntil(EXECUTE_SCRIPT.getEnd().toString(), 5);

			// The argument list is the executor, then the script path, then any params, for
			// example ["python", "/tmp/s.py", "a"].
			List<String> command = new ArrayList<>();
			command.add(this.msg.getScriptExecutor());
			command.add(scriptFilePath);
			if (this.msg.getScriptParams() != null) {
				command.addAll(msg.getScriptParams());
			}

			// The process runs in the folder that holds the script file.
			File workingDir = new File(PathUtil.parentFolder(scriptFilePath));
			File outputFile = new File(outputFilePath);
			File errorFile = new File(errorFilePath);
			if (doRunScript(command, workingDir, outputFile, errorFile)) {
				readResult(outputFile, errorFile, reply);
			} else {
				reply.setSuccess(false);
				reply.setError(Platform.operr("Run iam2 script failed."));
			}
			// Jumps to the end of the enclosing task stage whether the run succeeded or not.
			ProgressReportService.reportProgress(parentStage.getEnd().toString());

			bus.reply(msg, reply);
			chain.next();
		}
		
		@Override
		public String getName() {
			return getSyncSignature();
		}
	}

	class SubmitLongJobCallback extends CloudBusCallBack {
		private final APIRunIAM2ScriptEvent evt;

		SubmitLongJobCallback(APIRunIAM2ScriptMsg msg, APIRunIAM2ScriptEvent evt) {
			super(msg);
			this.evt = evt;
		}

		@Override
		public void run(MessageReply reply) {
			if (!reply.isSuccess()) {
				evt.setError(reply.getError());
				bus.publish(evt);
				return;
			}
			// Reached only on a successful reply, so the cast to SubmitLongJobReply is expected to
			// hold.
			SubmitLongJobReply rly = reply.castReply();
			evt.setInventory(rly.getInventory());
			bus.publish(evt);
		}
	}
}
