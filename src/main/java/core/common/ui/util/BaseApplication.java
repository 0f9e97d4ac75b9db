/*
 * Runs AppInitializer.init with this application once the platform's own onCreate setup has
 * finished.
 */
package core.common.ui.util;

import app.base.AppInitializer;

import android.app.Application;

public abstract class BaseApplication
  extends Application
{
  @Override
  public void onCreate()
  {
    super.onCreate();
    AppInitializer.init(this);
  }
}
