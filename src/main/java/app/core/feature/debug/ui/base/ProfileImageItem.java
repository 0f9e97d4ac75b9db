/*
 * Empty marker interface; AvatarField implements it to set itself apart from the other profile
 * items.
 */
package app.core.feature.debug.ui.base;

public interface ProfileImageItem {

}
