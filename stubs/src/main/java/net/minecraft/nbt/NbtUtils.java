// Stand-in for Minecraft's NbtUtils (1.20.1): only the partial NBT match used by the mod.
package net.minecraft.nbt;

public final class NbtUtils {
  private NbtUtils() {}

  /** Does actual contain expected? Compounds by expected's keys; lists as subsets when the flag is set. */
  public static boolean m_129235_(Tag expected, Tag actual, boolean subsets) {
    if (expected == null) return true;
    if (expected instanceof CompoundTag e)
      return actual instanceof CompoundTag a && e.m_128431_().stream().allMatch(k -> m_129235_(e.m_128423_(k), a.m_128423_(k), subsets));
    if (subsets && expected instanceof ListTag e)
      return actual instanceof ListTag a && e.stream().allMatch(x -> a.stream().anyMatch(y -> m_129235_(x, y, subsets)));
    return expected.equals(actual);
  }
}
