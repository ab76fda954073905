// Stand-in for the management node's CloudBus: it delivers messages inside this one node.
package org.fenlario.core.cloudbus;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import org.fenlario.core.Platform;
import org.fenlario.header.AbstractService;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NeedReplyMessage;

public class CloudBus {
    private final Map<String, AbstractService> services = new ConcurrentHashMap<>();
    private final Map<String, CloudBusCallBack> callbacks = new ConcurrentHashMap<>();
    private final Map<String, CompletableFuture<APIEvent>> apiCalls = new ConcurrentHashMap<>();

    public void registerService(AbstractService service) {
        services.put(service.getId(), service);
    }

    // There is one node, so a service's local id is its id.
    public String makeLocalServiceId(String serviceId) {
        return serviceId;
    }

    public void makeLocalServiceId(Message msg, String serviceId) {
        msg.setServiceId(makeLocalServiceId(serviceId));
    }

    // This one node serves every resource.
    public void makeTargetServiceIdByResourceUuid(Message msg, String serviceId, String resourceUuid) {
        makeLocalServiceId(msg, serviceId);
    }

    public void send(NeedReplyMessage msg, CloudBusCallBack callback) {
        callbacks.put(msg.getId(), callback);
        services.get(msg.getServiceId()).handleMessage(msg);
    }

    public void reply(Message request, MessageReply reply) {
        callbacks.remove(request.getId()).run(reply);
    }

    public void publish(APIEvent event) {
        apiCalls.remove(event.getApiId()).complete(event);
    }

    // Sends an API message and waits for the event that answers it.
    public APIEvent call(APIMessage msg) {
        CompletableFuture<APIEvent> event = new CompletableFuture<>();
        apiCalls.put(msg.getId(), event);
        services.get(msg.getServiceId()).handleMessage(msg);
        return event.join();
    }

    public void dealWithUnknownMessage(Message msg) {
        ErrorCode error = Platform.argerr("No service handles %s.", msg.getClass().getName());
        if (msg instanceof APIMessage) {
            APIEvent event = new APIEvent(msg.getId());
            event.setError(error);
            publish(event);
        } else {
            MessageReply reply = new MessageReply();
            reply.setSuccess(false);
            reply.setError(error);
            reply(msg, reply);
        }
    }
}
