// Stand-in for Minecraft 1.20.1's StructureStart: one structure and its pieces.
package net.minecraft;

import java.util.List;

public record class_3449(class_3195 method_16656, List<class_3443> method_14963) {
    public boolean method_16657() {
        return !method_14963.isEmpty();
    }
}
