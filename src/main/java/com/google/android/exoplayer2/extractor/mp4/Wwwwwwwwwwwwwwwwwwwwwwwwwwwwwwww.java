/*
 * Exposes a shared extractors factory whose no-argument method returns the array built by a static
 * method on Mp4Extractor. The overload taking a URI and response headers passes this factory, the
 * URI and the headers to a static helper in the extractor package, which produces the result.
 */
package com.google.android.exoplayer2.extractor.mp4;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

import java.util.List;
import java.util.Map;

/** Factory for {@link Mp4Extractor} instances. */
public final class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww implements ExtractorsFactory {

  /**
   * The class keeps no instance state, so one shared instance serves every caller.
   */
  public static final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww =
      new Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();

  @Override
  public final Extractor[] createExtractors() {
    // The array is returned exactly as Mp4Extractor's static method gives it.
    return Mp4Extractor.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
  }

  @Override
  public Extractor[] createExtractors(
      Uri uri, Map<String, List<String>> responseHeaders) {
    return Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, uri, responseHeaders);
  }
}
