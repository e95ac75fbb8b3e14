// Stand-in for Minecraft's IntTag (1.20.1): an int NBT value, SNBT without suffix.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
  private IntTag(int v) { super(v, ""); }

  public static IntTag m_128679_(int v) { return new IntTag(v); }
}
