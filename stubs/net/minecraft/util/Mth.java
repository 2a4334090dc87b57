// Stand-in for Minecraft's Mth: the one maths helper the mod calls.
package net.minecraft.util;

public class Mth {
    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }
}
