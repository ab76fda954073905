/*
 * Declares a global setting in the iam2Script category that switches script running on or off; it
 * accepts only true or false and starts disabled.
 */
package org.fenlario.iam2script;

import org.fenlario.core.config.GlobalConfig;
import org.fenlario.core.config.GlobalConfigDef;
import org.fenlario.core.config.GlobalConfigDefinition;
import org.fenlario.core.config.GlobalConfigValidation;

@GlobalConfigDefinition
public class IAM2ScriptGlobalConfig {
    public static final String CATEGORY = "iam2Script";

    @GlobalConfigValidation(
            validValues = {"true", "false"}
    )
    @GlobalConfigDef(
            defaultValue = "false",
            description = "allow admin run iam2 script on management node if enabled."
    )
    public static GlobalConfig ENABLE_IAM2_SCRIPT = new GlobalConfig(CATEGORY, "enable.iam2.script");
}
