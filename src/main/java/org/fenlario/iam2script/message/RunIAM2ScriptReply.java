/*
 * Returns a script run's result as a MessageReply whose two string properties are stored and
 * returned unchanged, with no decoding here.
 */
package org.fenlario.iam2script.message;

import org.fenlario.header.message.MessageReply;

/**
 * The script's stdout and stderr, each base64-encoded.
 */
public class RunIAM2ScriptReply extends MessageReply {
    private String outputResult;
    private String errorMessage;

    public String getOutputResult() {
        return outputResult;
    }

    public void setOutputResult(String outputResult) {
        this.outputResult = outputResult;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
