/*
 * Mixin targeting Options at priority 1500 that declares no members.
 */
package net.jalvaza.brighter.mixin;

import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = Options.class, priority = 1500)
public class GameOptionsMixin {
}
