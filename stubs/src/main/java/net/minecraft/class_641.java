// Stand-in for Minecraft's client.option.ServerList (class_641); not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_641 {
    private final List<class_642> servers = new ArrayList<>();

    public void method_2988(class_642 server, boolean hidden) {
        if (!hidden) servers.add(server);
    }

    public int method_2984() { return servers.size(); }

    public class_642 method_2982(int index) { return servers.get(index); }
}
