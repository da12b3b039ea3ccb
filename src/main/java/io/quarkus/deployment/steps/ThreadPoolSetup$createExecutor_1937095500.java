/*
 * Creates the application executor through ExecutorRecorder.setupRunTime. The inputs are the
 * runtime thread-pool configuration, the NORMAL launch mode, the shutdown context, a thread
 * factory from proxykey31 and a context handler from proxykey37. The resulting executor is stored
 * under proxykey43, where the context-propagation and Vert.x build tasks read it, so this task has
 * to run before them.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor_1937095500 implements StartupTask {
  @Override
  public void deploy(StartupContext startupContext) {
    startupContext.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");

    deploy_0(startupContext, new Object[1+1]);
  }

  public void deploy_0(StartupContext context, Object[] obj) {
    final StartupContext buildContext = context;

    obj[1] = Config.ThreadPoolConfig;
    obj[0] = (new ExecutorRecorder());
    final Object shutdownContext = buildContext.getValue("io.quarkus.runtime.ShutdownContext");
    final ThreadPoolConfig threadPoolConfig = (ThreadPoolConfig) obj[1];
    // valueOf resolves the constant by its exact name and throws IllegalArgumentException if no
    // constant has that name.
    final LaunchMode nORMAL = LaunchMode.valueOf("NORMAL");
    final Object threadFactory = buildContext.getValue("proxykey31");
    final Object contextHandler = buildContext.getValue("proxykey37");
    final Object executorProducer = ((ExecutorRecorder) obj[0]).setupRunTime((ShutdownContext) shutdownContext, threadPoolConfig, nORMAL, (ThreadFactory) threadFactory, (ContextHandler) contextHandler);

    // proxykey43 is the key that other tasks use to find this executor.
    buildContext.putValue("proxykey43", executorProducer);
  }
}
