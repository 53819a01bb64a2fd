// Stand-in for Minecraft's client.option.ServerList (class_641); not the real class.
package net.minecraft;

public class class_641 {
    public void method_2988(class_642 server, boolean hidden) {}
}
