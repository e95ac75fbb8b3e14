// Stand-in for Minecraft's DoubleTag (1.20.1): a double NBT value, SNBT suffix 'd'.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
  DoubleTag(double v) { super(v, "d"); }
}
