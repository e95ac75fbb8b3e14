// Stand-in for Minecraft's ListTag (1.20.1): a list of NBT values, SNBT as [a,b].
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.stream.Collectors;

public class ListTag extends ArrayList<Tag> implements Tag {
  public ListTag m_6426_() {
    ListTag c = new ListTag();
    forEach(t -> c.add(t.m_6426_()));
    return c;
  }

  public String toString() { return stream().map(Tag::toString).collect(Collectors.joining(",", "[", "]")); }
}
