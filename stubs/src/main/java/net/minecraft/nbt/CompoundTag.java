// Stand-in for Minecraft's CompoundTag (1.20.1): an insertion-ordered map of named NBT values, SNBT as {k:v}.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

/**
 * Keeps keys in insertion order, unlike Minecraft's CompoundTag, which stores them in a HashMap,
 * so iteration order here follows the order of puts.
 */
public class CompoundTag implements Tag {
  private final Map<String, Tag> m = new LinkedHashMap<>();

  public Tag m_128365_(String k, Tag v) { return m.put(k, v); }
  public Tag m_128423_(String k) { return m.get(k); }
  public boolean m_128441_(String k) { return m.containsKey(k); }
  public Set<String> m_128431_() { return m.keySet(); }
  public int m_128440_() { return m.size(); }
  public void m_128405_(String k, int v) { m.put(k, IntTag.m_128679_(v)); }
  public int m_128451_(String k) { return m.get(k) instanceof NumericTag n ? n.m_7047_() : 0; }
  public void m_128359_(String k, String v) { m.put(k, StringTag.m_129297_(v)); }
  public String m_128461_(String k) { return m.get(k) instanceof StringTag s ? s.m_7916_() : ""; }
  public void m_128379_(String k, boolean v) { m.put(k, new ByteTag((byte) (v ? 1 : 0))); }
  public boolean m_128471_(String k) { return m_128451_(k) != 0; }

  public CompoundTag m_128391_(CompoundTag o) {
    o.m.forEach((k, v) -> {
      if (v instanceof CompoundTag s && m.get(k) instanceof CompoundTag t) t.m_128391_(s);
      else m.put(k, v.m_6426_());
    });
    return this;
  }

  public CompoundTag m_6426_() {
    CompoundTag c = new CompoundTag();
    m.forEach((k, v) -> c.m.put(k, v.m_6426_()));
    return c;
  }

  public String toString() {
    StringJoiner j = new StringJoiner(",", "{", "}");
    m.forEach((k, v) -> j.add((k.matches("[A-Za-z0-9._+-]+") ? k : StringTag.quote(k)) + ":" + v));
    return j.toString();
  }

  public boolean equals(Object o) { return o instanceof CompoundTag c && m.equals(c.m); }
  public int hashCode() { return m.hashCode(); }
}
