package app.analytics.event;

public final class DeepLinkPaths {
    public static final DeepLinkPaths INSTANCE = new DeepLinkPaths();

    // Takes everything from "note/" on and strips the slashes and the "note" segment.
    public static final String getNoteId(String path) {
        // The path must contain "note/", because indexOf gives -1 otherwise and substring throws.
        // For example "x/note/12/" yields "12".
        String substring = path.substring(path.indexOf("note/"));
        return substring.replace("/", "").replace("note", "");
    }

    // Takes everything from "recipe/" on and strips the slashes and the "recipe" segment.
    public static final String getRecipeId(String path) {
        String substring = path.substring(path.indexOf("recipe/"));
        return substring.replace("/", "").replace("recipe", "");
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
        String substring = path.substring(path.indexOf("user/"));
        return substring.replace("/", "").replace("user", "");
    }
}
