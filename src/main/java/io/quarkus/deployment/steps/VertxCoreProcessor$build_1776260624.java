/*
 * Configures the Vert.x instance from the runtime VertxConfiguration in NORMAL launch mode. It
 * also passes the shutdown context, an empty dependency list and the executor stored under
 * proxykey43. It then publishes the Vert.x result and two suppliers, for the main and boss event
 * loops, under proxykey54, proxykey55 and proxykey56. The runtime synthetic-bean task maps these
 * three keys to its Vertx and EventLoopGroup entries.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class VertxCoreProcessor$build_1776260624 implements StartupTask {
  @Override
  public void deploy(StartupContext startupContext) {
    startupContext.setCurrentBuildStepName("VertxCoreProcessor.build");

    deploy_0(startupContext, new Object[3+1]);
  }

  public void deploy_0(StartupContext context, Object[] obj) {
    final StartupContext buildContext = context;

    obj[1] = Config.VertxConfiguration;
    // obj[3] refers to the same new, empty list as obj[2], and that list is passed to
    // configureVertx as the dependencies.
    obj[2] = (new ArrayList<>());
    obj[3] = ((List) obj[2]);
    obj[0] = (new VertxCoreRecorder());
    final VertxConfiguration vertxConfiguration = (VertxConfiguration) obj[1];
    final LaunchMode nORMAL = LaunchMode.valueOf("NORMAL");
    final Object shutdownContext = buildContext.getValue("io.quarkus.runtime.ShutdownContext");
    final List dependencies = (List) obj[3];
    final Object executorService = buildContext.getValue("proxykey43");
    final Object vertxBuildItem = ((VertxCoreRecorder) obj[0]).configureVertx(vertxConfiguration, nORMAL, (ShutdownContext) shutdownContext, dependencies, (ExecutorService) executorService);

    buildContext.putValue("proxykey54", vertxBuildItem);
    // mainSupplier and bossSupplier are called only after configureVertx has run, and their
    // results are stored under proxykey55 and proxykey56.
    final Object mainProducer = ((VertxCoreRecorder) obj[0]).mainSupplier();

    buildContext.putValue("proxykey55", mainProducer);
    final Object bossProducer = ((VertxCoreRecorder) obj[0]).bossSupplier();

    buildContext.putValue("proxykey56", bossProducer);
  }
}
