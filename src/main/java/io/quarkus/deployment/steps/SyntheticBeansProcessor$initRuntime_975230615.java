/*
 * Collects objects that earlier startup tasks stored in the StartupContext and hands them to
 * ArcRecorder as suppliers for runtime synthetic beans. First the two router values under
 * proxykey60 and proxykey61 are wrapped into suppliers and stored as proxykey106 and proxykey107.
 * Then a map is built from bean identifiers to context values and passed to
 * initRuntimeSupplierBeans. It relies on other tasks having run first, for example the Vert.x
 * build task for proxykey54 to 56 and context propagation for proxykey47.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initRuntime_975230615 implements StartupTask {
  @Override
  public void deploy(StartupContext startupContext) {
    startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");

    deploy_0(startupContext, new Object[1+2]);
  }

  public void deploy_0(StartupContext context, Object[] obj) {
    final StartupContext buildContext = context;

    obj[0] = (new ArcRecorder());
    final Object routerSupplier = ((ArcRecorder) obj[0]).createSupplier((RuntimeValue) buildContext.getValue("proxykey60"));

    // The supplier is stored under proxykey106 so that the map below can refer to it by key, and
    // the same holds for proxykey107.
    buildContext.putValue("proxykey106", routerSupplier);
    final Object mutinyRouterSupplier = ((ArcRecorder) obj[0]).createSupplier((RuntimeValue) buildContext.getValue("proxykey61"));

    buildContext.putValue("proxykey107", mutinyRouterSupplier);

    // Each value is read from the context at this moment, so each key must already have been
    // filled in. proxykey56 and proxykey55 are the boss and main suppliers from the Vert.x build
    // task, and they map to the two EventLoopGroup entries.
    obj[1] = new HashMap<>();
    ((Map) obj[1]).put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", buildContext.getValue("proxykey56"));
    ((Map) obj[1]).put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", buildContext.getValue("proxykey54"));
    ((Map) obj[1]).put("io_vertx_mutiny_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", buildContext.getValue("proxykey107"));
    ((Map) obj[1]).put("org_eclipse_microprofile_openapi_OASFilter_97d170e1550eee4afc0af065b78cda302a97674c", buildContext.getValue("proxykey68"));
    ((Map) obj[1]).put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", buildContext.getValue("proxykey47"));
    ((Map) obj[1]).put("io_vertx_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", buildContext.getValue("proxykey106"));
    ((Map) obj[1]).put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", buildContext.getValue("proxykey28"));
    ((Map) obj[1]).put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", buildContext.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args"));
    ((Map) obj[1]).put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", buildContext.getValue("proxykey55"));
    ((Map) obj[1]).put("io_quarkus_oidc_runtime_TenantConfigBean_97d170e1550eee4afc0af065b78cda302a97674c", buildContext.getValue("proxykey63"));
    ((Map) obj[1]).put("io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache_97d170e1550eee4afc0af065b78cda302a97674c", buildContext.getValue("proxykey65"));
    // obj[2] points to the same map as obj[1] and is not a copy.
    obj[2] = obj[1];
    ((ArcRecorder) obj[0]).initRuntimeSupplierBeans((Map) obj[2]);
  }
}
