package io.quarkus.runner;

import io.quarkus.runtime.Quarkus;

/**
 * Starts the application through Quarkus, which loads ApplicationImpl.
 */
public class GeneratedMain {
  public static void main(String[] args) {
    System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
    Quarkus.run(args);
  }
}
