/*
 * Sets up context propagation on top of the executor that another task stored under proxykey43,
 * and registers its shutdown handling through the ShutdownContext. It then wraps the same executor
 * in a managed executor and publishes that executor under proxykey47. The thread-pool task has to
 * run before this one, and the runtime synthetic-bean task later reads proxykey47.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build1300494616 implements StartupTask {
  @Override
  public void deploy(StartupContext startupContext) {
    startupContext.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");

    deploy_0(startupContext, new Object[1+0]);
  }

  public void deploy_0(StartupContext context, Object[] obj) {
    final StartupContext buildContext = context;

    obj[0] = (new SmallRyeContextPropagationRecorder());

    final Object executorService = buildContext.getValue("proxykey43");
    final Object shutdownContext = buildContext.getValue("io.quarkus.runtime.ShutdownContext");
    ((SmallRyeContextPropagationRecorder) obj[0]).configureRuntime((ExecutorService) executorService, (ShutdownContext) shutdownContext);
    // The executor is read again from proxykey43, so it is the same object that configureRuntime
    // received.
    final Object smallRyeManagedExecutor = ((SmallRyeContextPropagationRecorder) obj[0]).initializeManagedExecutor((ExecutorService) buildContext.getValue("proxykey43"));

    buildContext.putValue("proxykey47", smallRyeManagedExecutor);
  }
}
