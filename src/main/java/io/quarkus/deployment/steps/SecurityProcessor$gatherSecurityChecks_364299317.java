/*
 * Builds the security checks for the interceptor classes and registers each one against a specific
 * interceptor member. A single SecurityCheckRecorder creates eight checks: two role-based, two
 * permit-all, two authenticated and two deny-all. Each check is stored in the StartupContext under
 * its own key, proxykey92 to proxykey99. The recorder then opens a builder, stored under
 * proxykey101, and adds one entry per class, member name and parameter-type list, looking each
 * check up again by its key. Finally create is called on that builder, which is why every
 * addMethod call must come before it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.SecurityCheck;

public class SecurityProcessor$gatherSecurityChecks_364299317 implements StartupTask {
  @Override
  public void deploy(StartupContext startupContext) {
    startupContext.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");

    // The array holds 11 slots: slot 0 for the recorder, slots 1 and 2 for the role arrays, and
    // slots 3 to 10 for the parameter-type arrays of the eight addMethod calls, so writing obj[10]
    // needs this exact size.
    deploy_0(startupContext, new Object[3+8]);
  }

  public void deploy_0(StartupContext context, Object[] obj) {
    final StartupContext buildContext = context;

    String[] rolesAllowed0 = new String[] {""};
    obj[1] = rolesAllowed0;

    // The same recorder instance in obj[0] handles every call below, including the builder and
    // create calls.
    obj[0] = (new SecurityCheckRecorder());
    final SecurityCheck rolesAllowedProducer = (SecurityCheck) ((SecurityCheckRecorder) obj[0]).rolesAllowed((String[]) obj[1]);

    // Each check goes into the shared context under its own key, and the addMethod calls further
    // down read it back by that key, so the key pairs must stay in step.
    buildContext.putValue("proxykey92", rolesAllowedProducer);
    String[] rolesAllowed1 = new String[] {""};
    obj[2] = rolesAllowed1;

    final SecurityCheck rolesAllowedParamProducer = (SecurityCheck) ((SecurityCheckRecorder) obj[0]).rolesAllowed((String[]) obj[2]);

    buildContext.putValue("proxykey93", rolesAllowedParamProducer);
    // Two separate permit-all checks are made: proxykey94 is bound to the PermitAllInterceptor
    // constructor and proxykey95 to its intercept method.
    final SecurityCheck permitAll0 = (SecurityCheck) ((SecurityCheckRecorder) obj[0]).permitAll();

    buildContext.putValue("proxykey94", permitAll0);
    final SecurityCheck permitAll1 = (SecurityCheck) ((SecurityCheckRecorder) obj[0]).permitAll();

    buildContext.putValue("proxykey95", permitAll1);
    final SecurityCheck authenticated0 = (SecurityCheck) ((SecurityCheckRecorder) obj[0]).authenticated();

    buildContext.putValue("proxykey96", authenticated0);
    final SecurityCheck authenticated1 = (SecurityCheck) ((SecurityCheckRecorder) obj[0]).authenticated();

    buildContext.putValue("proxykey97", authenticated1);
    final SecurityCheck denyAll0 = (SecurityCheck) ((SecurityCheckRecorder) obj[0]).denyAll();

    buildContext.putValue("proxykey98", denyAll0);
    final SecurityCheck denyAll1 = (SecurityCheck) ((SecurityCheckRecorder) obj[0]).denyAll();

    buildContext.putValue("proxykey99", denyAll1);
    // Every later addMethod call and the final create call read the builder back from proxykey101,
    // so it has to be stored before them.
    final Object securityCheck1 = ((SecurityCheckRecorder) obj[0]).newBuilder();

    buildContext.putValue("proxykey101", securityCheck1);
    // An empty parameter-type array together with "<init>" stands for the no-argument constructor,
    // while the intercept entries name InvocationContext as their single parameter type.
    obj[3] = new String[]{};

    ((SecurityCheckRecorder) obj[0]).addMethod((RuntimeValue) buildContext.getValue("proxykey101"), "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "<init>", (String[]) obj[3], (SecurityCheck) buildContext.getValue("proxykey94"));

    obj[4] = new String[]{"javax.interceptor.InvocationContext"};
    ((SecurityCheckRecorder) obj[0]).addMethod((RuntimeValue) buildContext.getValue("proxykey101"), "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "intercept", (String[]) obj[4], (SecurityCheck) buildContext.getValue("proxykey95"));

    obj[5] = new String[]{"javax.interceptor.InvocationContext"};
    ((SecurityCheckRecorder) obj[0]).addMethod((RuntimeValue) buildContext.getValue("proxykey101"), "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "intercept", (String[]) obj[5], (SecurityCheck) buildContext.getValue("proxykey97"));

    obj[6] = new String[]{};
    ((SecurityCheckRecorder) obj[0]).addMethod((RuntimeValue) buildContext.getValue("proxykey101"), "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "<init>", (String[]) obj[6], (SecurityCheck) buildContext.getValue("proxykey92"));

    obj[7] = new String[]{"javax.interceptor.InvocationContext"};
    ((SecurityCheckRecorder) obj[0]).addMethod((RuntimeValue) buildContext.getValue("proxykey101"), "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "intercept", (String[]) obj[7], (SecurityCheck) buildContext.getValue("proxykey93"));

    obj[8] = new String[]{};
    ((SecurityCheckRecorder) obj[0]).addMethod((RuntimeValue) buildContext.getValue("proxykey101"), "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "<init>", (String[]) obj[8], (SecurityCheck) buildContext.getValue("proxykey96"));

    obj[9] = new String[]{};
    ((SecurityCheckRecorder) obj[0]).addMethod((RuntimeValue) buildContext.getValue("proxykey101"), "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "<init>", (String[]) obj[9], (SecurityCheck) buildContext.getValue("proxykey98"));

    // This is the last of the eight registrations, and the create call that follows it finishes
    // the builder from proxykey101 with all the entries added above.
    obj[10] = new String[]{"javax.interceptor.InvocationContext"};
    ((SecurityCheckRecorder) obj[0]).addMethod((RuntimeValue) buildContext.getValue("proxykey101"), "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "intercept", (String[]) obj[10], (SecurityCheck) buildContext.getValue("proxykey99"));

    ((SecurityCheckRecorder) obj[0]).create((RuntimeValue) buildContext.getValue("proxykey101"));
  }
}
