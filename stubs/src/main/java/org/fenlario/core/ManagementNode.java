// Stand-in for the management node itself: it boots the host's beans, loads the plug-ins the way
// the host does and runs API calls; its main runs RunIAM2Script once, as the admin.
package org.fenlario.core;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.util.ClassUtils;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.config.GlobalConfig;
import org.fenlario.core.config.GlobalConfigDefinition;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.longjob.LongJobService;
import org.fenlario.core.progress.ProgressReportService;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.AbstractService;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.identity.rbac.RBACDescription;
import org.fenlario.header.longjob.LongJobFor;
import org.fenlario.header.longjob.LongJobInventory;
import org.fenlario.header.longjob.LongJobState;
import org.fenlario.header.longjob.LongJobVO;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.iam2script.api.APIRunIAM2ScriptEvent;
import org.fenlario.iam2script.api.APIRunIAM2ScriptMsg;
import org.fenlario.utils.gson.JSONObjectUtil;

public class ManagementNode {
    public static final String ADMIN_ACCOUNT_UUID = "36c27e8ff05c4780bf6d2fa65700f22e";

    private final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();

    public ManagementNode() {
        context.register(CloudBus.class, DatabaseFacade.class, ThreadFacade.class, ProgressReportService.class, LongJobService.class);
        new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath*:springConfigXml/*.xml");
        context.refresh();

        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(GlobalConfigDefinition.class));
        scanner.addIncludeFilter(new AssignableTypeFilter(RBACDescription.class));
        scanner.addIncludeFilter(new AnnotationTypeFilter(LongJobFor.class));
        for (BeanDefinition found : scanner.findCandidateComponents("org.fenlario")) {
            Class<?> type = ClassUtils.resolveClassName(found.getBeanClassName(), null);
            if (type.isAnnotationPresent(GlobalConfigDefinition.class)) {
                GlobalConfig.define(type);
            }
            if (type.isAnnotationPresent(LongJobFor.class)) {
                context.getBean(LongJobService.class).registerJob(type);
            }
            if (RBACDescription.class.isAssignableFrom(type)) {
                RBACDescription rbac = (RBACDescription) BeanUtils.instantiateClass(type);
                rbac.permissions();
                rbac.roles();
                rbac.contributeToRoles();
                rbac.globalReadableResources();
            }
        }

        for (AbstractService service : context.getBeansOfType(AbstractService.class).values()) {
            context.getBean(CloudBus.class).registerService(service);
            service.start();
        }
    }

    public SessionInventory adminSession() {
        SessionInventory session = new SessionInventory();
        session.setAccountUuid(ADMIN_ACCOUNT_UUID);
        return session;
    }

    public APIEvent call(APIMessage msg) {
        if (RBACDescription.isAdminOnly(msg.getClass()) && !ADMIN_ACCOUNT_UUID.equals(msg.getSession().getAccountUuid())) {
            throw new ApiMessageInterceptionException(Platform.operr("Only the admin may call %s.", msg.getClass().getSimpleName()));
        }
        for (ApiMessageInterceptor interceptor : context.getBeansOfType(ApiMessageInterceptor.class).values()) {
            msg = interceptor.intercept(msg);
        }
        return context.getBean(CloudBus.class).call(msg);
    }

    public LongJobVO getLongJob(String uuid) {
        return context.getBean(DatabaseFacade.class).findByUuid(uuid, LongJobVO.class);
    }

    // FILE [PARAM...]
    public static void main(String[] args) throws Exception {
        ManagementNode node = new ManagementNode();
        APIRunIAM2ScriptMsg msg = new APIRunIAM2ScriptMsg();
        msg.setScriptContent(Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(args[0]))));
        msg.setScriptParams(new ArrayList<>(Arrays.asList(args).subList(1, args.length)));
        msg.setSession(node.adminSession());
        APIEvent event;
        try {
            event = node.call(msg);
        } catch (ApiMessageInterceptionException e) {
            System.out.println(e.getError().getDetails());
            System.exit(1);
            return;
        }
        // The REST reply body is the event's inventory.
        LongJobInventory inventory = ((APIRunIAM2ScriptEvent) event).getInventory();
        System.out.println(JSONObjectUtil.toJsonString(inventory));
        LongJobVO job;
        while ((job = node.getLongJob(inventory.getUuid())).getState() == LongJobState.Running) {
            Thread.sleep(100);
        }
        System.out.println(job.getState());
        try {
            System.out.println(new String(Base64.getDecoder().decode(job.getJobResult()), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            System.out.println(job.getJobResult());
        }
    }
}
