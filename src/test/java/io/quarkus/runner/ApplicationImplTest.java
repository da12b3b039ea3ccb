/*
 * Starts one ApplicationImpl with two known arguments before all tests and stops it after all of
 * them. Each test then checks a start-up step through what it left behind: values read from the
 * static STARTUP_CONTEXT by proxykey, and beans looked up by id in ArcRecorder.supplierMap.
 * Because the context is static and shared, every test sees the values of that one start. Only the
 * wrong-type test builds its own context, which leaves the shared one untouched.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.util.concurrent.MultithreadEventExecutorGroup;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.deployment.steps.ThreadPoolSetup$createExecutor_1937095500;
import io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyConfigSupport;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.security.identity.SecurityIdentity;
import io.quarkus.security.runtime.QuarkusPrincipal;
import io.quarkus.security.runtime.QuarkusSecurityIdentity;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.MethodDescription;
import io.quarkus.security.spi.runtime.SecurityCheck;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.smallrye.context.SmallRyeContextManager;
import io.smallrye.context.SmallRyeContextManagerProvider;
import io.vertx.core.Vertx;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the program as it joins itself and checks what each start-up step leaves behind.
 */
class ApplicationImplTest {
  /**
   * Distinct values, so the arguments bean can be compared element by element with what start
   * received.
   */
  static final String[] ARGS = {"first", "second"};
  /**
   * Appended to the type-based bean ids below; the ids for the arguments and the event-loop groups
   * carry their own hashes instead.
   */
  static final String SUFFIX = "_97d170e1550eee4afc0af065b78cda302a97674c";
  static ApplicationImpl application;

  @BeforeAll
  static void start() {
    application = new ApplicationImpl();
    application.start(ARGS);
  }

  @AfterAll
  static void stop() {
    application.stop();
  }

  static Object value(String key) {
    return ApplicationImpl.STARTUP_CONTEXT.getValue(key);
  }

  /**
   * An id that is not in the map makes this throw NullPointerException instead of failing an
   * assertion.
   */
  static Object bean(String id) {
    return ArcRecorder.supplierMap.get(id).get();
  }

  @Test
  void createExecutorRunsTasksOnTheFactoryThreads() throws Exception {
    // The name prefix shows that the task ran on a thread from the factory the executor step was
    // given, not on the caller's thread.
    ExecutorService executor = (ExecutorService) value("proxykey43");
    String thread = executor.submit(() -> Thread.currentThread().getName()).get();
    assertTrue(thread.startsWith("executor-thread-"), thread);
  }

  @Test
  void createExecutorRejectsAThreadFactoryOfTheWrongType() {
    // A fresh context with a string under the thread-factory key. If no exception is thrown,
    // assertThrows fails and close is not reached.
    StartupContext context = new StartupContext();
    context.putValue("proxykey31", "not a thread factory");
    assertThrows(ClassCastException.class, () -> new ThreadPoolSetup$createExecutor_1937095500().deploy(context));
    context.close();
  }

  @Test
  void eventLoopCountGivesTheConfiguredCount() {
    // The expected 3 must match the configured event-loop count; it is also the executor count of
    // the main group checked below.
    assertEquals(3, ((Supplier<?>) value("proxykey24")).get());
  }

  @Test
  void vertxBuildPublishesTheRunningVertxAndItsEventLoopGroups() throws Exception {
    Vertx vertx = ((Supplier<Vertx>) value("proxykey54")).get();
    // Same instance as the recorder's static Vert.x, so the steps and the beans share one Vert.x.
    assertSame(VertxCoreRecorder.getVertx().get(), vertx);
    CompletableFuture<String> ran = new CompletableFuture<>();
    vertx.runOnContext(ignored -> ran.complete("ran"));
    // get blocks until the event loop runs the handler, so a Vert.x that is not running hangs here
    // instead of failing.
    assertEquals("ran", ran.get());
    MultithreadEventExecutorGroup main = ((Supplier<MultithreadEventExecutorGroup>) value("proxykey55")).get();
    assertEquals(3, main.executorCount());
    // The second group must be a different object from the main group.
    assertNotSame(main, ((Supplier<?>) value("proxykey56")).get());
  }

  @Test
  void contextPropagationUsesTheExecutorAsDefault() throws Exception {
    SmallRyeContextManager manager = SmallRyeContextManagerProvider.getManager();
    // Identity with proxykey43 ties the context-propagation step to the executor step's output,
    // which needs the executor deployed first.
    assertSame(value("proxykey43"), manager.getDefaultExecutorService());
    String thread = manager.newManagedExecutorBuilder().build().supplyAsync(() -> Thread.currentThread().getName()).get();
    assertTrue(thread.startsWith("executor-thread-"), thread);
  }

  @Test
  void initStaticBindsTheResteasyConfigSupport() {
    assertInstanceOf(ResteasyConfigSupport.class, bean("io_quarkus_hibernate_validator_runtime_jaxrs_ResteasyConfigSupport" + SUFFIX));
  }

  @Test
  void initRuntimeBindsEachBeanToItsValue() {
    // assertSame checks that each bean is the very object the context holds, not an equal copy.
    assertSame(((RuntimeValue<?>) value("proxykey60")).getValue(), bean("io_vertx_ext_web_Router" + SUFFIX));
    assertSame(((RuntimeValue<?>) value("proxykey61")).getValue(), bean("io_vertx_mutiny_ext_web_Router" + SUFFIX));
    assertSame(VertxCoreRecorder.getVertx().get(), bean("io_vertx_core_Vertx" + SUFFIX));
    // These must be the ARGS passed to start.
    assertArrayEquals(ARGS, (String[]) bean("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707"));
    Object boss = bean("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d");
    Object main = bean("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0");
    assertSame(((Supplier<?>) value("proxykey56")).get(), boss);
    assertSame(((Supplier<?>) value("proxykey55")).get(), main);
    assertNotSame(boss, main);
    // These beans are only checked for presence, not for their values.
    for (String type : List.of("org_eclipse_microprofile_openapi_OASFilter", "io_smallrye_context_SmallRyeManagedExecutor",
        "io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism", "io_quarkus_oidc_runtime_TenantConfigBean",
        "io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache")) {
      assertTrue(ArcRecorder.supplierMap.containsKey(type + SUFFIX), type);
    }
  }

  @Test
  void gatherSecurityChecksGivesEachInterceptorMethodTheCheckOfItsKind() {
    // Three identities, each meeting one more requirement than the last: anonymous, authenticated,
    // and authenticated with the empty-string role.
    SecurityIdentity anonymous = QuarkusSecurityIdentity.builder().setAnonymous(true).build();
    SecurityIdentity user = QuarkusSecurityIdentity.builder().setPrincipal(new QuarkusPrincipal("user")).build();
    SecurityIdentity inRole = QuarkusSecurityIdentity.builder(user).addRole("").build();
    // How many of the three identities each kind lets through.
    Map<String, Integer> passes = Map.of("PermitAll", 3, "Authenticated", 2, "RolesAllowed", 1, "DenyAll", 0);
    for (String kind : passes.keySet()) {
      // Both the constructor and intercept of each interceptor class must carry a check of the
      // same kind.
      for (MethodDescription method : List.of(
          new MethodDescription("io.quarkus.security.runtime.interceptor." + kind + "Interceptor", "<init>", new String[] {}),
          new MethodDescription("io.quarkus.security.runtime.interceptor." + kind + "Interceptor", "intercept", new String[] {"javax.interceptor.InvocationContext"}))) {
        // A method with no stored check leaves this null, and the apply call then throws
        // NullPointerException, which fails the test.
        SecurityCheck check = SecurityCheckRecorder.getStorage().getSecurityCheck(method);
        int passed = 0;
        for (SecurityIdentity identity : List.of(anonymous, user, inRole)) {
          // A refusal arrives as a SecurityException; any other exception is not caught and fails
          // the test.
          try {
            check.apply(identity, method, new Object[0]);
            passed++;
          } catch (SecurityException refused) {
            // counted as not passed
          }
        }
        // For example, RolesAllowed must pass only the identity with the role, 1 of 3, while
        // PermitAll passes all 3.
        assertEquals(passes.get(kind), passed, kind + "." + method.getMethodName());
      }
    }
  }
}
