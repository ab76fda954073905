/*
 * Runs the iam2 script API end to end on one ManagementNode shared by all tests. msg builds an API
 * message sent as the admin. run enables the feature, sends the message and polls the long job
 * until it leaves Running, and decode turns the job's base64 result back into text. The enable
 * flag is shared static state, so each test sets it before calling.
 */
package org.fenlario.iam2script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.fenlario.core.ManagementNode;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.longjob.LongJobState;
import org.fenlario.header.longjob.LongJobVO;
import org.fenlario.iam2script.api.APIRunIAM2ScriptEvent;
import org.fenlario.iam2script.api.APIRunIAM2ScriptMsg;

class IAM2ScriptTest {
    static final ManagementNode node = new ManagementNode();
    /**
     * Prints its arguments joined by spaces, then a newline, so params world and 42 give world 42
     * plus a newline, showing exactly which params reached the script.
     */
    static final String PRINT_PARAMS = "import sys\nprint(' '.join(sys.argv[1:]))\n";

    static APIRunIAM2ScriptMsg msg(String content, String... params) {
        APIRunIAM2ScriptMsg msg = new APIRunIAM2ScriptMsg();
        msg.setScriptContent(content);
        msg.setScriptParams(Arrays.asList(params));
        msg.setSession(node.adminSession());
        return msg;
    }

    static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A failed check makes node.call throw instead of returning an event, and the tests compare
     * the details of that error.
     */
    static String refusal(APIRunIAM2ScriptMsg msg) {
        return assertThrows(ApiMessageInterceptionException.class, () -> node.call(msg)).getError().getDetails();
    }

    // Runs the script with the feature enabled and waits for its job to end.
    static LongJobVO run(APIRunIAM2ScriptMsg msg) throws InterruptedException {
        IAM2ScriptGlobalConfig.ENABLE_IAM2_SCRIPT.updateValue(true);
        APIRunIAM2ScriptEvent event = (APIRunIAM2ScriptEvent) node.call(msg);
        // The event comes back while the job is still Running, so the result has to be polled.
        assertEquals(LongJobState.Running, event.getInventory().getState());
        LongJobVO job = node.getLongJob(event.getInventory().getUuid());
        // Polls at most 300 times, 50 ms apart, which gives about 15 seconds; a job still Running
        // after that is returned as it is, and the caller's state assertion then fails.
        for (int i = 0; i < 300 && job.getState() == LongJobState.Running; i++) {
            Thread.sleep(50);
            job = node.getLongJob(event.getInventory().getUuid());
        }
        return job;
    }

    static String decode(String result) {
        return new String(Base64.getDecoder().decode(result), StandardCharsets.UTF_8);
    }

    @Test
    void runsScriptWithParamsAndRemovesTempFiles() throws Exception {
        File tmp = new File(System.getProperty("java.io.tmpdir"));
        // The count of temp-dir files named with the iam2Script prefix must be the same before and
        // after the run, which shows the run removed its temp files.
        FilenameFilter tempFiles = (dir, name) -> name.startsWith("iam2Script");
        int before = tmp.list(tempFiles).length;
        LongJobVO job = run(msg(base64(PRINT_PARAMS), "world", "42"));
        assertEquals(LongJobState.Succeeded, job.getState());
        assertEquals("world 42\n", decode(job.getJobResult()));
        assertEquals(before, tmp.list(tempFiles).length);
    }

    @Test
    void scriptWritingToStderrFails() throws Exception {
        // Output on stderr alone fails the job, and the job result then holds the stderr text
        // base64-encoded.
        LongJobVO job = run(msg(base64("import sys\nsys.stderr.write('broken')\n")));
        assertEquals(LongJobState.Failed, job.getState());
        assertEquals("broken", decode(job.getJobResult()));
    }

    @Test
    void contentThatCannotRunFails() throws Exception {
        // Both contents pass the interceptor because the string is not blank, but they fail inside
        // the job, whose results here are plain text rather than base64.
        LongJobVO job = run(msg("not base64!"));
        assertEquals(LongJobState.Failed, job.getState());
        assertEquals("Decode script content failed.", job.getJobResult());
        job = run(msg(base64(" \n\t")));
        assertEquals(LongJobState.Failed, job.getState());
        assertEquals("Script content is blank.", job.getJobResult());
    }

    @Test
    void interceptorRules() throws Exception {
        // With the feature off, even empty content gets the not-enabled message, so that check is
        // reported first.
        IAM2ScriptGlobalConfig.ENABLE_IAM2_SCRIPT.updateValue(false);
        assertEquals("The iam2 script function is not enabled.", refusal(msg("")));
        IAM2ScriptGlobalConfig.ENABLE_IAM2_SCRIPT.updateValue(true);
        assertEquals("Script doesn't have any content.", refusal(msg(" ")));
        APIRunIAM2ScriptMsg python = msg(base64(PRINT_PARAMS));
        // Python is refused while the default filled in is python, so executor names are compared
        // exactly as written, case included.
        python.setScriptExecutor("Python");
        assertEquals("Specified script executor are not supported.", refusal(python));
        // Six params are refused and five are accepted below, so the limit is five.
        String[] six = {"1", "2", "3", "4", "5", "6"};
        assertEquals("The amount of params exceeds the limit.", refusal(msg(base64(PRINT_PARAMS), six)));

        // No executor is set, so the interceptor writes python into this same message object,
        // which is read back after the call.
        APIRunIAM2ScriptMsg five = msg(base64(PRINT_PARAMS), Arrays.copyOf(six, 5));
        LongJobVO job = run(five);
        assertEquals("python", five.getScriptExecutor());
        assertEquals("1 2 3 4 5\n", decode(job.getJobResult()));
    }

    @Test
    void adminOnlyApiRefusedForOtherAccountsBeforeInterceptor() {
        // With the feature off, getting the admin-only message rather than the not-enabled one
        // shows the admin check runs before the interceptor.
        IAM2ScriptGlobalConfig.ENABLE_IAM2_SCRIPT.updateValue(false);
        APIRunIAM2ScriptMsg msg = msg(base64(PRINT_PARAMS));
        msg.setSession(new SessionInventory());
        msg.getSession().setAccountUuid("2d8bd3c1b0a34d0e9b1c5e4f6a7b8c9d");
        assertEquals("Only the admin may call APIRunIAM2ScriptMsg.", refusal(msg));
    }
}
