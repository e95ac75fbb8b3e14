// Stand-in for Minecraft's ShortTag (1.20.1): a short NBT value, SNBT suffix 's'.
package net.minecraft.nbt;

public final class ShortTag extends NumericTag {
  ShortTag(short v) { super(v, "s"); }
}
