/*
 * Hands out LCDevServiceConfiguration instances as a javax.inject Provider, where create returns
 * one shared factory and get or createConfiguration builds a new configuration on each call.
 */
package com.selrolix.dalsaren.io.core;

import javax.inject.Provider;

public final class LCDevServiceConfiguration_Factory implements Provider<LCDevServiceConfiguration> {
  @Override
  public LCDevServiceConfiguration get() {
    return createConfiguration();
  }

  public static LCDevServiceConfiguration_Factory create() {
    return InstanceHolder.getFactory();
  }

  /**
   * Static, so callers can build a configuration without the factory instance; get delegates here.
   */
  public static LCDevServiceConfiguration createConfiguration() {
    return new LCDevServiceConfiguration();
  }

  /**
   * The single factory is created lazily, when the first create or getFactory call initializes
   * this class.
   */
  public static final class InstanceHolder {
    public static final LCDevServiceConfiguration_Factory instance = new LCDevServiceConfiguration_Factory();

    public static LCDevServiceConfiguration_Factory getFactory() {
      return instance;
    }
  }
}
