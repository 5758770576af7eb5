// Stand-in for Minecraft 1.20.1's PlayerEntity: where it stands and looks, its state, the messages it got and its open menu.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class class_1657 {
    public final String name;
    public final List<class_2561> messages = new ArrayList<>();
    public final class_1661 inventory = new class_1661();
    public class_243 position = new class_243(0.5, 64, 0.5);
    public class_2338 lookingAt;
    public boolean creative;
    public boolean sneaking;
    public class_1703 field_7512;
    protected final class_1937 world;

    protected class_1657(class_1937 world, String name) {
        this.world = world;
        this.name = name;
    }

    /** The offline-mode id, so the same name is the same player after a restart. */
    public UUID method_5667() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public boolean method_7337() {
        return creative;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_243 method_19538() {
        return position;
    }

    public class_2338 method_24515() {
        return class_2338.method_49638(position);
    }

    /** Hits the block the player looks at when it is not air and its centre is within reach of the eyes. */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        if (lookingAt != null && world.method_8320(lookingAt).method_26204() != class_2246.field_10124) {
            double dx = lookingAt.method_10263() + 0.5 - position.x();
            // Eye height is 1.62 even when sneaking, where Minecraft lowers it to 1.27.
            double dy = lookingAt.method_10264() + 0.5 - position.y() - 1.62;
            double dz = lookingAt.method_10260() + 0.5 - position.z();
            if (dx * dx + dy * dy + dz * dz <= maxDistance * maxDistance) {
                return new class_3965(class_239.class_240.field_1332, lookingAt);
            }
        }
        return new class_3965(class_239.class_240.field_1333, method_24515());
    }
}
