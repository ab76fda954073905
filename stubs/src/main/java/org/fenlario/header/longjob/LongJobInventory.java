// Stand-in for the management node's LongJobInventory: what a user sees of a long job.
package org.fenlario.header.longjob;

public class LongJobInventory {
    private String uuid;
    private String name;
    private String jobName;
    private LongJobState state;

    public LongJobInventory() {
    }

    public LongJobInventory(LongJobVO vo) {
        uuid = vo.getUuid();
        name = vo.getName();
        jobName = vo.getJobName();
        state = vo.getState();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public LongJobState getState() {
        return state;
    }

    public void setState(LongJobState state) {
        this.state = state;
    }
}
