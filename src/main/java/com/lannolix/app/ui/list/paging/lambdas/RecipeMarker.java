package com.lannolix.app.ui.list.paging.lambdas;

/**
 * Declares no members, so implementing it only tags a type.
 */
public interface RecipeMarker {
}
