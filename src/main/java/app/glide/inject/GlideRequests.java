/*
 * Wraps an inherited request manager so that every request builder it hands out is typed as
 * GlideRequest. Wwwwwwwwwwww is the factory that builds each GlideRequest from the inherited glide
 * and context fields. The remaining overrides call the base method and cast its result. Those
 * casts succeed only if the base methods build their results through that factory; otherwise the
 * cast to GlideRequest throws ClassCastException. Options passed to the options override are
 * always stored as GlideOptions.
 */
package app.glide.inject;

import com.bumptech.glide.Glide;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwww_2;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwww_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

public class GlideRequests extends Wwwwwwwwwwwwwwwwwwwww_2 {
  /**
   * Hands all four arguments to the base constructor unchanged; this class keeps no state of its
   * own.
   */
  public GlideRequests(Glide glide, Wwwwwwwwwwwwwwwwwwwwwwwwww_2 lifecycle,
                       Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwww_2 treeNode,
                       Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  // Default options are applied as GlideOptions; other option types are copied into a new GlideOptions first.
  @Override
  public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 requestOptions) {
    if (requestOptions instanceof GlideOptions) {
      super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(requestOptions);
    } else {
      // A null argument also lands here, because instanceof is false for null, so null is passed
      // to apply on a fresh GlideOptions.
      super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(new GlideOptions().apply(requestOptions));
    }
  }

  // Creates a request builder for the given resource class.
  @Override
  public <ResourceType> GlideRequest<ResourceType> Wwwwwwwwwwww(
      Class<ResourceType> resourceClass) {
    // Each call builds a new instance; nothing is cached between calls.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  /**
   * The generic part of these casts is unchecked at run time, so only the GlideRequest class
   * itself is verified.
   */
  @Override
  public GlideRequest<Bitmap> qx() {
    return (GlideRequest<Bitmap>) super.qx();
  }

  @Override
  public GlideRequest<Drawable> rx() {
    return (GlideRequest<Drawable>) super.rx();
  }

  @Override
  public GlideRequest<Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2> sx() {
    return (GlideRequest<Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2>) super.sx();
  }

  @Override
  public GlideRequest<Drawable> load(String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @Override
  public GlideRequest<Drawable> Wwwwwwwwwwwwwwwwwwwwwwwwww(Uri uri) {
    return (GlideRequest<Drawable>) super.Wwwwwwwwwwwwwwwwwwwwwwwwww(uri);
  }

  public GlideRequest<Drawable> load(File file) {
    return (GlideRequest<Drawable>) super.Wwwwwwwwwwwwwwwwww(file);
  }

  public GlideRequest<Drawable> load(Integer resourceId) {
    return (GlideRequest<Drawable>) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(resourceId);
  }

  @Override
  public GlideRequest<Drawable> Wwwwwwwwwwwwwwwwwwwwwwwwwww(Bitmap bitmap) {
    return (GlideRequest<Drawable>) super.Wwwwwwwwwwwwwwwwwwwwwwwwwww(bitmap);
  }
}
