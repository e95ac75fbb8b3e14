// Stand-in for Minecraft's LongTag (1.20.1): a long NBT value, SNBT suffix 'L'.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
  LongTag(long v) { super(v, "L"); }
}
