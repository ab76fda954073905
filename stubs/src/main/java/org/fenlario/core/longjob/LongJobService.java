// Stand-in for the management node's long job service: it saves each submitted job, starts the
// LongJob registered for its API and records how the job ends.
package org.fenlario.core.longjob;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.AbstractService;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.longjob.LongJob;
import org.fenlario.header.longjob.LongJobFor;
import org.fenlario.header.longjob.LongJobInventory;
import org.fenlario.header.longjob.LongJobState;
import org.fenlario.header.longjob.LongJobVO;
import org.fenlario.header.longjob.SubmitLongJobMsg;
import org.fenlario.header.longjob.SubmitLongJobReply;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.Message;

public class LongJobService extends AbstractService {
    @Autowired
    private CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private AutowireCapableBeanFactory beanFactory;
    // @LongJobFor classes under the simple name of their API class, which is a job's jobName.
    private final Map<String, Class<?>> jobClasses = new ConcurrentHashMap<>();

    public void registerJob(Class<?> jobClass) {
        jobClasses.put(jobClass.getAnnotation(LongJobFor.class).value().getSimpleName(), jobClass);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof SubmitLongJobMsg) {
            handle((SubmitLongJobMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void handle(SubmitLongJobMsg msg) {
        LongJobVO job = new LongJobVO();
        job.setUuid(UUID.randomUUID().toString().replace("-", ""));
        job.setName(msg.getName());
        job.setJobName(msg.getJobName());
        job.setJobData(msg.getJobData());
        job.setAccountUuid(msg.getAccountUuid());
        job.setState(LongJobState.Running);
        dbf.persist(job);

        SubmitLongJobReply reply = new SubmitLongJobReply();
        reply.setInventory(new LongJobInventory(job));
        bus.reply(msg, reply);

        // What @Configurable does in the host.
        LongJob longJob = (LongJob) BeanUtils.instantiateClass(jobClasses.get(job.getJobName()));
        beanFactory.autowireBean(longJob);
        longJob.start(job, new ReturnValueCompletion<APIEvent>() {
            @Override
            public void success(APIEvent returnValue) {
                job.setState(LongJobState.Succeeded);
                dbf.update(job);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                job.setState(LongJobState.Failed);
                if (job.getJobResult() == null) {
                    job.setJobResult(errorCode.getDetails());
                }
                dbf.update(job);
            }
        });
    }

    @Override
    public String getId() {
        return bus.makeLocalServiceId("longjob");
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }
}
