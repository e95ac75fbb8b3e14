// Stand-in for Minecraft's FloatTag (1.20.1): a float NBT value, SNBT suffix 'f'.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
  FloatTag(float v) { super(v, "f"); }
}
