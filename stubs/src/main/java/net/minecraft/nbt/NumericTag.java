// Stand-in for Minecraft's NumericTag (1.20.1): an immutable number tag; kind is its class, SNBT is value + suffix.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
  private final Number v;
  private final String suffix;

  NumericTag(Number v, String suffix) { this.v = v; this.suffix = suffix; }

  public int m_7047_() { return v.intValue(); }
  public long m_7046_() { return v.longValue(); }
  public float m_7060_() { return v.floatValue(); }
  public double m_7061_() { return v.doubleValue(); }
  public Tag m_6426_() { return this; }
  public String toString() { return v + suffix; }
  public boolean equals(Object o) { return o != null && o.getClass() == getClass() && v.equals(((NumericTag) o).v); }
  public int hashCode() { return v.hashCode(); }
}
