// Stand-in for Ele.me UETool (no registry serves it), a debug overlay for inspecting views. The
// overlay is not rebuilt here: showing and dismissing its menu only records whether it is shown.
package me.ele.uetool;

public class UETool {
    private static boolean menuShown;

    public static boolean showUETMenu() {
        menuShown = true;
        return true;
    }

    public static void dismissUETMenu() {
        menuShown = false;
    }

    public static boolean isMenuShown() {
        return menuShown;
    }
}
