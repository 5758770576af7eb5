// Stand-in for Minecraft 1.20.1's StructurePoolElement: a template's blocks, relative to where it is placed.
package net.minecraft;

import java.util.List;

public class class_3784 {
    private final List<class_3499.class_3501> template;

    public class_3784(List<class_3499.class_3501> template) {
        this.template = template;
    }

    /** The template's blocks placed at pos; the host only places templates unrotated. */
    public List<class_3499.class_3501> method_16627(class_3485 manager, class_2338 pos, class_2470 rotation, class_5819 random) {
        return template.stream().map(info -> new class_3499.class_3501(new class_2338(
                pos.method_10263() + info.comp_1341().method_10263(),
                pos.method_10264() + info.comp_1341().method_10264(),
                pos.method_10260() + info.comp_1341().method_10260()), info.comp_1342(), info.comp_1343())).toList();
    }
}
