/*
 * Holds two static audio-offload listener callbacks that take a listener and a boolean flag and do
 * nothing with either.
 */
package com.google.android.exoplayer2;

public final class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww {
  public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(ExoPlayer.AudioOffloadListener listener,
      boolean sleeping) {
  }

  public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(ExoPlayer.AudioOffloadListener listener,
      boolean enabled) {
  }
}
