/*
 * Collects static DrmSessionEventListener callbacks, each taking the listener, a window index and
 * a media period id, with one variant also taking an exception and another an int session state.
 * Every body is empty, so calling any of them leaves the listener and its arguments untouched and
 * reports nothing.
 */
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.source.MediaSource;

public final class Wwwwwwwwwwwwwwwwwwwwwwwww_2 {
  public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwww(DrmSessionEventListener listener, int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId) {
  }

  public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwww(DrmSessionEventListener listener, int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId, Exception error) {
  }

  /**
   * The session state is accepted as a plain int and never read.
   */
  public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww(DrmSessionEventListener listener, int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId, int sessionState) {
  }

  /**
   * Marked deprecated; its parameters match the other three-argument callbacks in this class.
   */
  @Deprecated
  public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(DrmSessionEventListener listener, int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId) {
  }

  public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(DrmSessionEventListener listener, int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId) {
  }

  public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(DrmSessionEventListener listener, int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId) {
  }

  public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(DrmSessionEventListener listener, int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId) {
  }
}
