// Stand-in for Minecraft's StringTag (1.20.1): an immutable string NBT value, SNBT is the quoted string.
package net.minecraft.nbt;

public final class StringTag implements Tag {
  private final String v;

  private StringTag(String v) { this.v = v; }

  public static StringTag m_129297_(String v) { return new StringTag(v); }
  public String m_7916_() { return v; }
  public Tag m_6426_() { return this; }
  public String toString() { return quote(v); }
  public boolean equals(Object o) { return o instanceof StringTag s && v.equals(s.v); }
  public int hashCode() { return v.hashCode(); }

  static String quote(String s) { return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
