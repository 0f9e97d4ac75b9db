// Stand-in for Ele.me UETool (no registry serves it), a debug overlay for inspecting views. The
// overlay is not rebuilt here: showing and hiding its menu does nothing.
package me.ele.uetool;

public class UETool {
    public static void showUETMenu() {
    }

    public static void dismissUETMenu() {
    }
}
