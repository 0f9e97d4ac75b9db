/*
 * Declares no members, so implementing it adds only the type.
 */
package app.ui.main.flow.home.banner.item;

public interface BannerMarker {}
