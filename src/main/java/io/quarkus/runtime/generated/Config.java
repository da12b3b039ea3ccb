/*
 * Builds each configuration root once, through ConfigInstantiator.handleObject with the root's
 * no-argument constructor, and keeps it in a public static final field that the start-up code
 * reads directly, as in Config.OidcConfig.
 */
package io.quarkus.runtime.generated;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.TlsConfig;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;

/**
 * The configuration roots that the start reads, each filled from MicroProfile Config under
 * quarkus.&lt;root&gt; with its documented defaults.
 */
public class Config {
  /**
   * The fields are set in this order the first time Config is touched, which happens when
   * ApplicationImpl's static block sets up logging, so all nine roots are read before any step
   * runs. If one of them throws, the failure surfaces as ExceptionInInitializerError, and later
   * uses of Config fail with NoClassDefFoundError.
   */
  public static final LogConfig LogConfig = ConfigInstantiator.handleObject(LogConfig::new);
  public static final LogBuildTimeConfig LogBuildTimeConfig = ConfigInstantiator.handleObject(LogBuildTimeConfig::new);
  public static final ConsoleRuntimeConfig ConsoleRuntimeConfig = ConfigInstantiator.handleObject(ConsoleRuntimeConfig::new);
  public static final ThreadPoolConfig ThreadPoolConfig = ConfigInstantiator.handleObject(ThreadPoolConfig::new);
  public static final VertxConfiguration VertxConfiguration = ConfigInstantiator.handleObject(VertxConfiguration::new);
  public static final HttpBuildTimeConfig HttpBuildTimeConfig = ConfigInstantiator.handleObject(HttpBuildTimeConfig::new);
  public static final OidcConfig OidcConfig = ConfigInstantiator.handleObject(OidcConfig::new);
  public static final TlsConfig TlsConfig = ConfigInstantiator.handleObject(TlsConfig::new);
  public static final ShutdownConfig ShutdownConfig = ConfigInstantiator.handleObject(ShutdownConfig::new);
}
