/*
 * Builds a one-entry map from a bean identifier to the value stored under proxykey35. It then
 * passes that map to ArcRecorder.initStaticSupplierBeans, so the task that stores proxykey35 must
 * run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {
  @Override
  public void deploy(StartupContext startupContext) {
    startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");

    deploy_0(startupContext, new Object[3+0]);
  }

  public void deploy_0(StartupContext context, Object[] obj) {
    final StartupContext buildContext = context;

    obj[1] = new HashMap<>();
    ((Map) obj[1]).put("io_quarkus_hibernate_validator_runtime_jaxrs_ResteasyConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c", buildContext.getValue("proxykey35"));
    // obj[2] is the same map object as obj[1].
    obj[2] = obj[1];

    obj[0] = (new ArcRecorder());
    ((ArcRecorder) obj[0]).initStaticSupplierBeans((Map) obj[2]);
  }
}
