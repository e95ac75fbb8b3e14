// Stand-in for Minecraft's TagParser (1.20.1): parses SNBT text into a CompoundTag.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Locale;

public final class TagParser {
  private static final String INT = "[-+]?(?:0|[1-9][0-9]*)", DEC = "[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?";
  private final String s;
  private int p;

  private TagParser(String s) { this.s = s; }

  public static CompoundTag m_129359_(String s) throws CommandSyntaxException {
    TagParser t = new TagParser(s);
    CompoundTag c = t.compound();
    t.ws();
    if (t.p < s.length()) throw t.err("Unexpected trailing data");
    return c;
  }

  private CommandSyntaxException err(String msg) { return new CommandSyntaxException(msg, s, p); }

  private void ws() { while (p < s.length() && Character.isWhitespace(s.charAt(p))) p++; }

  private boolean peek(char c) { ws(); return p < s.length() && s.charAt(p) == c; }

  private void expect(char c) throws CommandSyntaxException {
    if (!peek(c)) throw err("Expected '" + c + "'");
    p++;
  }

  private CompoundTag compound() throws CommandSyntaxException {
    expect('{');
    CompoundTag c = new CompoundTag();
    while (!peek('}')) {
      String k = string();
      if (k.isEmpty()) throw err("Expected key");
      expect(':');
      c.m_128365_(k, value());
      if (!peek(',')) break;
      p++;
    }
    expect('}');
    return c;
  }

  private ListTag list() throws CommandSyntaxException {
    expect('[');
    ListTag l = new ListTag();
    Class<?> kind = null;
    ws();
    // Typed arrays such as [I;1,2] become a ListTag here, whereas the game builds a byte, int or
    // long array tag.
    if (p + 1 < s.length() && s.charAt(p + 1) == ';') {
      int i = "BIL".indexOf(s.charAt(p));
      if (i < 0) throw err("Invalid array type");
      kind = new Class<?>[] {ByteTag.class, IntTag.class, LongTag.class}[i];
      p += 2;
    }
    while (!peek(']')) {
      int at = p;
      Tag v = value();
      if (kind == null) kind = v.getClass();
      if (v.getClass() != kind) { p = at; throw err("Element of the wrong type"); }
      l.add(v);
      if (!peek(',')) break;
      p++;
    }
    expect(']');
    return l;
  }

  private Tag value() throws CommandSyntaxException {
    if (peek('{')) return compound();
    if (peek('[')) return list();
    int at = p;
    boolean quoted = p < s.length() && (s.charAt(p) == '"' || s.charAt(p) == '\'');
    String v = string();
    if (quoted) return StringTag.m_129297_(v);
    if (v.isEmpty()) { p = at; throw err("Expected value"); }
    return typed(v);
  }

  /** A quoted string (with \\ \" \' escapes) or a run of unquoted characters, possibly empty. */
  private String string() throws CommandSyntaxException {
    ws();
    int at = p;
    char q = p < s.length() ? s.charAt(p) : 0;
    if (q != '"' && q != '\'') {
      while (p < s.length() && (Character.isLetterOrDigit(s.charAt(p)) && s.charAt(p) < 128 || "_-.+".indexOf(s.charAt(p)) >= 0)) p++;
      return s.substring(at, p);
    }
    StringBuilder b = new StringBuilder();
    for (p++; p < s.length(); ) {
      char c = s.charAt(p++);
      if (c == q) return b.toString();
      if (c == '\\') {
        c = p < s.length() ? s.charAt(p++) : 0;
        // Both quote kinds may be escaped in either kind of string here; the game accepts only a
        // backslash or the string's own quote.
        if (c != '\\' && c != '"' && c != '\'') { p--; throw err("Invalid escape"); }
      }
      b.append(c);
    }
    p = at;
    throw err("Unclosed quoted string");
  }

  private static Tag typed(String v) {
    String l = v.toLowerCase(Locale.ROOT), n = l.substring(0, l.length() - 1);
    char c = l.charAt(l.length() - 1);
    try {
      if (n.matches(INT)) {
        if (c == 'b') return new ByteTag(Byte.parseByte(n));
        if (c == 's') return new ShortTag(Short.parseShort(n));
        if (c == 'l') return new LongTag(Long.parseLong(n));
      }
      if (n.matches(DEC) && c == 'f') return new FloatTag(Float.parseFloat(n));
      if (n.matches(DEC) && c == 'd') return new DoubleTag(Double.parseDouble(n));
      if (l.matches(INT)) return IntTag.m_128679_(Integer.parseInt(l));
      if (l.matches(DEC) && l.indexOf('.') >= 0) return new DoubleTag(Double.parseDouble(l));
    } catch (NumberFormatException e) {
      // out of range: falls through to a string, as in the game
    }
    return l.equals("true") || l.equals("false") ? new ByteTag((byte) (l.equals("true") ? 1 : 0)) : StringTag.m_129297_(v);
  }
}
