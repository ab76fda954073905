/*
 * Holds one script run as plain properties: the script text, the executor name and its parameters,
 * plus the paths of the script, output and error files. As a NeedReplyMessage, its sender expects
 * a reply. No setter checks its value, so null or empty values reach the handler as given.
 */
package org.fenlario.iam2script.message;

import java.util.List;

import org.fenlario.header.message.NeedReplyMessage;

/**
 * Runs a script on this management node. It travels as the long job's data, then carries the
 * temp file paths to the iam2 script service.
 */
public class RunIAM2ScriptMsg extends NeedReplyMessage {
    private String scriptContent;
    private String scriptExecutor;
    /**
     * The setter keeps the caller's list itself rather than a copy, so later changes to that list
     * show here.
     */
    private List<String> scriptParams;
    private String scriptFilePath;
    private String outputFilePath;
    private String errorFilePath;

    public String getScriptContent() {
        return scriptContent;
    }

    public void setScriptContent(String scriptContent) {
        this.scriptContent = scriptContent;
    }

    public String getScriptExecutor() {
        return scriptExecutor;
    }

    public void setScriptExecutor(String scriptExecutor) {
        this.scriptExecutor = scriptExecutor;
    }

    public List<String> getScriptParams() {
        return scriptParams;
    }

    public void setScriptParams(List<String> scriptParams) {
        this.scriptParams = scriptParams;
    }

    public String getScriptFilePath() {
        return scriptFilePath;
    }

    public void setScriptFilePath(String scriptFilePath) {
        this.scriptFilePath = scriptFilePath;
    }

    public String getOutputFilePath() {
        return outputFilePath;
    }

    public void setOutputFilePath(String outputFilePath) {
        this.outputFilePath = outputFilePath;
    }

    public String getErrorFilePath() {
        return errorFilePath;
    }

    public void setErrorFilePath(String errorFilePath) {
        this.errorFilePath = errorFilePath;
    }
}
