// Stand-in for Minecraft 1.20.1's ItemPlacementContext: who places where, in which world.
package net.minecraft;

public record class_1750(class_1937 method_8045, class_1657 method_8036, class_2338 method_8037) {
}
