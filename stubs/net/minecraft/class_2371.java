// Stand-in for Minecraft 1.20.1's DefaultedList.
package net.minecraft;

import java.util.ArrayList;

/**
 * Can grow, unlike Minecraft's fixed-size list.
 */
public class class_2371<E> extends ArrayList<E> {
    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        class_2371<E> list = new class_2371<>();
        for (int i = 0; i < size; i++) {
            list.add(defaultValue);
        }
        return list;
    }
}
