package org.fenlario.iam2script;

public interface IAM2ScriptManager {
    /**
     * Service id that both the interceptor and the long job route script messages to.
     */
    public final static String SERVICE_ID = "iam2.script";
}
