// Stand-in for Fabric API's FabricItemGroupEntries; not the real class.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1935;

/** The items shown in one creative tab. */
public class FabricItemGroupEntries implements class_1761.class_7704 {
    private final List<class_1792> items = new ArrayList<>();

    @Override public void method_45421(class_1935 item) { items.add(item.asItem()); }

    public List<class_1792> items() { return items; }
}
