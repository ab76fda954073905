/*
 * Request message for POST /iam2/iam2-script/run, with parameters read under "params" and
 * APIRunIAM2ScriptEvent as the reply class. Only the script content is required. The executor and
 * the parameter list may be left out.
 */
package org.fenlario.iam2script.api;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;

@RestRequest(
        path = "/iam2/iam2-script/run",
        responseClass = APIRunIAM2ScriptEvent.class,
        parameterName = "params",
        method = HttpMethod.POST
)
public class APIRunIAM2ScriptMsg extends APIMessage {
    @APIParam
    private String scriptContent;
    /**
     * Optional executor; the example uses "python".
     */
    @APIParam(required = false)
    private String scriptExecutor;
    /**
     * Optional arguments for the script. The getter below covers the unset case.
     */
    @APIParam(required = false)
    private List<String> scriptParams;

    /**
     * Sample request with content, the python executor and an empty parameter list.
     */
    public static APIRunIAM2ScriptMsg __example__() {
        APIRunIAM2ScriptMsg msg = new APIRunIAM2ScriptMsg();
        msg.setScriptContent("BASE64 ENCODED SCRIPT CONTENT");
        msg.setScriptExecutor("python");
        msg.setScriptParams(new ArrayList<>());
        return msg;
    }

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

    /**
     * Never returns null. When no parameters were set, it hands back a fresh empty list, so adding
     * to that list does not change the message. Otherwise it returns the stored list itself.
     */
    public List<String> getScriptParams() {
        if (scriptParams == null) {
            return new ArrayList<>();
        }
        return scriptParams;
    }

    public void setScriptParams(List<String> scriptParams) {
        this.scriptParams = scriptParams;
    }
}
