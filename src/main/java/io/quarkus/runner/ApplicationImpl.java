/*
 * Starts the application in two phases over one shared StartupContext. The static block sets up
 * build-time logging and context propagation, then deploys the static bean step. doStart stores
 * the command-line arguments and runs recorders and deployment steps that hand values to each
 * other through the context under proxykey names. Because a value must be put before a later step
 * reads it, the order of calls in doStart is the path the data takes. doStop closes that same
 * context.
 */
package io.quarkus.runner;

import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.SecurityProcessor$gatherSecurityChecks_364299317;
import io.quarkus.deployment.steps.SmallRyeContextPropagationProcessor$build1300494616;
import io.quarkus.deployment.steps.SyntheticBeansProcessor$initRuntime_975230615;
import io.quarkus.deployment.steps.SyntheticBeansProcessor$initStatic1190120725;
import io.quarkus.deployment.steps.ThreadPoolSetup$createExecutor_1937095500;
import io.quarkus.deployment.steps.VertxCoreProcessor$build_1776260624;
import io.quarkus.deployment.steps.VertxCoreProcessor$eventLoopCount1012482323;
import io.quarkus.hibernate.validator.runtime.HibernateValidatorRecorder;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LoggingSetupRecorder;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import io.quarkus.smallrye.openapi.runtime.filter.AutoJWTSecurityFilter;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.vertx.core.Vertx;
import io.vertx.ext.web.Router;

import java.util.List;
import java.util.ServiceLoader;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.eclipse.microprofile.context.spi.ContextManagerExtension;
import org.eclipse.microprofile.context.spi.ThreadContextProvider;

/**
 * The application: static init runs the static steps, doStart the runtime steps in order, and
 * doStop closes the context, which runs the shutdown tasks that the steps registered.
 */
public class ApplicationImpl extends Application {
  /**
   * Static so that the static block, doStart, doStop and the test's lookups all see one context.
   * Every ApplicationImpl in the same class loader shares it, and the final field is never
   * replaced, so a later start would reuse the closed context.
   */
  static final StartupContext STARTUP_CONTEXT;

  static {
    Timing.staticInitStarted(false);
    // This is the first use of Config, which initializes all of its roots before the context below
    // exists.
    LoggingSetupRecorder.initializeBuildTimeLogging(Config.LogConfig, Config.LogBuildTimeConfig, Config.ConsoleRuntimeConfig, LaunchMode.NORMAL);
    STARTUP_CONTEXT = new StartupContext();
    // Providers are found through ServiceLoader, so which thread-context types take part depends
    // on the service entries on the class path; if none are found, both lists are empty.
    new SmallRyeContextPropagationRecorder().configureStaticInit(services(ThreadContextProvider.class), services(ContextManagerExtension.class));
    // Put before the static bean step deploys; after start, the test finds a ResteasyConfigSupport
    // bean bound.
    STARTUP_CONTEXT.putValue("proxykey35", new HibernateValidatorRecorder().resteasyConfigSupportSupplier(false));
    new SyntheticBeansProcessor$initStatic1190120725().deploy(STARTUP_CONTEXT);
  }

  public ApplicationImpl() {
    super(false);
  }

  /**
   * Instantiates every provider at once, in ServiceLoader's order. A provider that fails to load
   * or construct raises ServiceConfigurationError inside the static block, which fails class
   * initialization.
   */
  private static <T> List<T> services(Class<T> type) {
    return ServiceLoader.load(type).stream().map(ServiceLoader.Provider::get).collect(Collectors.toList());
  }

  @Override
  protected void doStart(String[] args) {
    StartupContext context = STARTUP_CONTEXT;
    // Stored first so that later steps can read the arguments; the test gets them back as a bean.
    context.setCommandLineArguments(args);
    // Registers an empty listener list along with the shutdown settings.
    new ShutdownRecorder().setListeners(List.of(), Config.ShutdownConfig);
    VertxCoreRecorder vertxCore = new VertxCoreRecorder();
    // Must be in the context before the executor step runs; the test shows that step casting the
    // value under this key and failing with ClassCastException on any other type.
    context.putValue("proxykey31", vertxCore.createThreadFactory(LaunchMode.NORMAL));
    context.putValue("proxykey37", vertxCore.executionContextHandler());
    new ThreadPoolSetup$createExecutor_1937095500().deploy(context);
    new VertxCoreProcessor$eventLoopCount1012482323().deploy(context);
    new VertxCoreProcessor$build_1776260624().deploy(context);
    new SmallRyeContextPropagationProcessor$build1300494616().deploy(context);

    // Read only after the Vert.x build step has run. The same supplier is passed as is to the
    // router and OIDC recorders, so all of them share one Vert.x.
    Supplier<Vertx> vertx = (Supplier<Vertx>) context.getValue("proxykey54");
    VertxHttpRecorder http = new VertxHttpRecorder();
    RuntimeValue<Router> router = http.initializeRouter(vertx);
    context.putValue("proxykey60", router);
    // Wraps the RuntimeValue created just above, so it must come after initializeRouter.
    context.putValue("proxykey61", http.createMutinyRouter(router));
    context.putValue("proxykey28", new HttpSecurityRecorder().setupBasicAuth(Config.HttpBuildTimeConfig));
    OidcRecorder oidc = new OidcRecorder();
    context.putValue("proxykey63", oidc.setup(Config.OidcConfig, vertx, Config.TlsConfig));
    context.putValue("proxykey65", oidc.setupTokenCache(Config.OidcConfig, vertx));
    context.putValue("proxykey68", new OpenApiRecorder().autoSecurityFilterSupplier(new AutoJWTSecurityFilter("SecurityScheme", "Authentication", "bearer", "JWT")));
    // Runs after every put above; the test then finds the routers, Vert.x, the arguments, the
    // event-loop groups and the security, OIDC and OpenAPI beans bound.
    new SyntheticBeansProcessor$initRuntime_975230615().deploy(context);
    new SecurityProcessor$gatherSecurityChecks_364299317().deploy(context);
    // Printed only after every step returns; an exception from any step skips it.
    Timing.printStartupTime(getName(), "1.0.0-SNAPSHOT", "2.4.2.Final", "cdi, hibernate-validator, oidc, security, smallrye-context-propagation, smallrye-openapi, vertx, vertx-http", "prod", false, false);
  }

  @Override
  protected void doStop() {
    // An exception from close skips the stop message.
    STARTUP_CONTEXT.close();
    Timing.printStopTime(getName(), false);
  }

  @Override
  public String getName() {
    // Passed to both timing messages.
    return "startup-steps";
  }
}
