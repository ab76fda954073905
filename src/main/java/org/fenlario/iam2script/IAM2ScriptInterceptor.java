/*
 * Checks script-run API requests before they are dispatched. intercept passes every other message
 * through untouched and hands run requests to validate. validate rejects a request when the global
 * switch is off, the content is blank, the executor is unknown or more than five params are given.
 * It writes the resolved executor name back onto the message, and only after every check passes
 * does it route the message to the script service.
 */
package org.fenlario.iam2script;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.message.APIMessage;
import org.fenlario.iam2script.api.APIRunIAM2ScriptMsg;

public class IAM2ScriptInterceptor implements ApiMessageInterceptor {
    @Autowired
    private CloudBus bus;

    @Override
    public APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException {
        if (msg instanceof APIRunIAM2ScriptMsg){
            validate((APIRunIAM2ScriptMsg) msg);
        }
        return msg;
    }

    private void validate(APIRunIAM2ScriptMsg msg){
        if (!IAM2ScriptGlobalConfig.ENABLE_IAM2_SCRIPT.value(Boolean.class)){
            throw new ApiMessageInterceptionException(Platform.argerr("The iam2 script function is not enabled."));
        }
        if (StringUtils.isBlank(msg.getScriptContent())){
            throw new ApiMessageInterceptionException(Platform.argerr("Script doesn't have any content."));
        }
        msg.setScriptExecutor(checkScriptExecutor(msg.getScriptExecutor()));
        if (msg.getScriptParams().size() > 5){
            throw new ApiMessageInterceptionException(Platform.argerr("The amount of params exceeds the limit."));
        }
        // The executor name is the key for picking the target service instance, so it must be
        // resolved first.
        bus.makeTargetServiceIdByResourceUuid(msg, IAM2ScriptManager.SERVICE_ID, msg.getScriptExecutor());
    }

    // defaults to Python when no executor is given
    private String checkScriptExecutor(String name){
        if (name == null){
            return ScriptExecutorType.Python.name;
        }

        // Matching is exact and case-sensitive against each type's name field.
        for (ScriptExecutorType type: ScriptExecutorType.values()){
            if (type.name.equals(name)){
                return name;
            }
        }

        throw new ApiMessageInterceptionException(Platform.argerr("Specified script executor are not supported."));
    }
}
