// Stand-in for FML's ModContainer: handed to each mod's constructor; the mod calls nothing on it.
package net.neoforged.fml;

public class ModContainer {
}
