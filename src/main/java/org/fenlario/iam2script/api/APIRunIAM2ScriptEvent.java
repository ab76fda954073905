/*
 * Reply event for a run-IAM2-script request, carrying a long job inventory that describes the
 * started job. The RestResponse annotation names inventory as its allTo field. The example
 * builders give a sample reply for this API.
 */
package org.fenlario.iam2script.api;

import org.fenlario.header.longjob.LongJobInventory;
import org.fenlario.header.longjob.LongJobState;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIRunIAM2ScriptEvent extends APIEvent {
    private LongJobInventory inventory;
    public LongJobInventory getInventory() {
        return inventory;
    }
    public void setInventory(LongJobInventory inventory) {
        this.inventory = inventory;
    }

    /**
     * Builds a sample reply: a job with a fresh uuid, a job name taken from the request class's
     * simple name, and the Running state.
     */
    public static APIRunIAM2ScriptEvent __example__() {
        APIRunIAM2ScriptEvent event = new APIRunIAM2ScriptEvent();
        LongJobInventory inv = new LongJobInventory();
        inv.setUuid(uuid());
        inv.setJobName(APIRunIAM2ScriptMsg.class.getSimpleName());
        inv.setName("run iam2 script");
        inv.setState(LongJobState.Running);
        event.setInventory(inv);
        return event;
    }

    public APIRunIAM2ScriptEvent() {

    }
    /**
     * Hands the id of the API call this event answers to the parent APIEvent.
     */
    public APIRunIAM2ScriptEvent(String apiId) {
        super(apiId);
    }

    /**
     * Gives the same sample as __example__, typed as the base APIEvent.
     */
    public static APIEvent __example___2() {
        return __example__();
    }
}
