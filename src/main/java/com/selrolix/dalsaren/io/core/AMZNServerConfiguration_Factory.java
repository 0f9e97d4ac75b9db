/*
 * Supplies AMZNServerConfiguration objects through the Provider interface, with one shared factory
 * instance held in a nested class.
 */
package com.selrolix.dalsaren.io.core;

import javax.inject.Provider;

public final class AMZNServerConfiguration_Factory implements Provider<AMZNServerConfiguration> {
  @Override
  public AMZNServerConfiguration get() {
    // Each call builds a fresh configuration; the factory keeps no state and caches nothing.
    return createConfiguration();
  }

  public static AMZNServerConfiguration_Factory create() {
    return InstanceHolder.getFactory();
  }

  public static AMZNServerConfiguration createConfiguration() {
    return new AMZNServerConfiguration();
  }

  /**
   * The holder's static field is set when the holder class is first initialized, so create returns
   * the same factory every time.
   */
  public static final class InstanceHolder {
    public static final AMZNServerConfiguration_Factory instance = new AMZNServerConfiguration_Factory();

    public static AMZNServerConfiguration_Factory getFactory() {
      return instance;
    }
  }
}
