// Stand-in for Minecraft's ResourceKey (1.20.1): the key of a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
