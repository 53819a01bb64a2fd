// Stand-in for Minecraft's client.util.Window (class_1041); not the real class.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

/**
 * The game window: a real GLFW window without a GL context when a display is there (Xvfb in tests),
 * so the mod's GLFW calls act on it; the host reads its title and position back.
 */
public class class_1041 {
    final int width = 854;
    final int height = 480;
    private long handle;
    private boolean tried;

    public int method_4486() { return width / 2; }

    public int method_4502() { return height / 2; }

    /** The GLFW handle, or 0 where there is no display. */
    public long method_4490() {
        if (!tried) {
            tried = true;
            String display = System.getenv("DISPLAY");
            if (display != null && !display.isEmpty() && GLFW.glfwInit()) {
                GLFW.glfwDefaultWindowHints();
                GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
                GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_TRUE);
                handle = GLFW.glfwCreateWindow(width, height, "Minecraft* 1.20.1", 0, 0);
            }
        }
        return handle;
    }

    /** What the window shows now: title, position and whether it is iconified ("" without a window). */
    public String state() {
        if (handle == 0) return "";
        GLFW.glfwPollEvents();
        int[] x = new int[1], y = new int[1];
        GLFW.glfwGetWindowPos(handle, x, y);
        boolean iconified = GLFW.glfwGetWindowAttrib(handle, GLFW.GLFW_ICONIFIED) == GLFW.GLFW_TRUE;
        return "title \"" + GLFW.glfwGetWindowTitle(handle) + "\" at " + x[0] + "," + y[0] + (iconified ? " iconified" : "");
    }
}
