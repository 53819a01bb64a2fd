// Stand-in for Minecraft's client.network.ServerInfo (class_642); not the real class.
package net.minecraft;

public class class_642 {
    public String name;
    public String field_3761;

    public class_642(String name, String address, boolean local) {
        this.name = name;
        this.field_3761 = address;
    }
}
