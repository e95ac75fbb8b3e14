// Stand-in for Minecraft's ByteTag (1.20.1): a byte NBT value, SNBT suffix 'b'.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
  ByteTag(byte v) { super(v, "b"); }
}
