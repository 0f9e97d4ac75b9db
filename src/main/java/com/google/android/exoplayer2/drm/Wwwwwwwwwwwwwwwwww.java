/*
 * Groups static helpers around DrmSessionManager that either do nothing or return the manager's
 * shared unsupported or empty constants, so no DRM work happens through them.
 */
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.Format;

public final class Wwwwwwwwwwwwwwwwww {
  static {
    DrmSessionManager sessionManager = DrmSessionManager.DRM_UNSUPPORTED;
  }

  @Deprecated
  public static DrmSessionManager Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
    return DrmSessionManager.DRM_UNSUPPORTED;
  }

  /**
   * This method and the next take a session manager and have empty bodies.
   */
  public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(DrmSessionManager sessionManager) {
  }

  public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(DrmSessionManager sessionManager) {
  }

  /**
   * The manager, dispatcher and format are ignored, and every call yields the same EMPTY
   * reference.
   */
  public static DrmSessionManager.DrmSessionReference Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(
      DrmSessionManager sessionManager, DrmSessionEventListener.EventDispatcher eventDispatcher,
      Format format) {
    return DrmSessionManager.DrmSessionReference.EMPTY;
  }
}
