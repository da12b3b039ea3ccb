/*
 * Computes the event-loop thread count from the runtime VertxConfiguration through
 * VertxCoreRecorder.calculateEventLoopThreads. It stores the result under proxykey24 for other
 * tasks to read, and none of the other tasks here read that key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

public class VertxCoreProcessor$eventLoopCount1012482323 implements StartupTask {
  @Override
  public void deploy(StartupContext startupContext) {
    startupContext.setCurrentBuildStepName("VertxCoreProcessor.eventLoopCount");

    deploy_0(startupContext, new Object[1+1]);
  }

  public void deploy_0(StartupContext context, Object[] obj) {
    final StartupContext buildContext = context;

    obj[1] = Config.VertxConfiguration;
    obj[0] = (new VertxCoreRecorder());
    // This step uses a fresh recorder instance, separate from the one in the Vert.x build task.
    final Object calculateEventLoopThreadsInvokeReturnValue = ((VertxCoreRecorder) obj[0]).calculateEventLoopThreads((VertxConfiguration) obj[1]);

    buildContext.putValue("proxykey24", calculateEventLoopThreadsInvokeReturnValue);
  }
}
