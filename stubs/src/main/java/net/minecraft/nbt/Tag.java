// Stand-in for Minecraft's Tag (1.20.1): an NBT value; toString gives SNBT, equals/hashCode compare by value.
package net.minecraft.nbt;

public interface Tag {
  Tag m_6426_();
}
