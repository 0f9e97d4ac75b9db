package app.analytics.event;

public final class DeepLinkPaths {
    public static final DeepLinkPaths INSTANCE = new DeepLinkPaths();

    // Takes everything from "note/" on and strips the slashes and the "note" segment.
    public static final String getNoteId(String path) {
        // The path must contain "note/", because indexOf gives -1 otherwise and substring throws.
        // For example "x/note/12/" yields "12".
        return path.substring(path.indexOf("note/")).replace("/", "").replace("note", "");
    }

    // Takes everything from "recipe/" on and strips the slashes and the "recipe" segment.
    public static final String getRecipeId(String path) {
        return path.substring(path.indexOf("recipe/")).replace("/", "").replace("recipe", "");
    }

    /**
     * Order matters: "/note/pick-then-create" must be tested before "/note", and "http" links
     * count as webview first. Returns "" when nothing matches.
     */
    public static final String getPageType(String path) {
        return path.startsWith("http") ? "webview" : path.contains("/collect") ? "collect" : path.contains("/note/pick-then-create") ? "pick-then-create" : path.contains("/recipe") ? "recipe" : path.contains("/note") ? "note" : path.contains("/user") ? "user" : path.contains("/notification") ? "notification" : "";
    }

    // Takes everything from "user/" on and strips the slashes and the "user" segment.
    public static final String getUserId(String path) {
        return path.substring(path.indexOf("user/")).replace("/", "").replace("user", "");
    }
}
