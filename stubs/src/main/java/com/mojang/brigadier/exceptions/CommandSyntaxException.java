// Stand-in for Brigadier's CommandSyntaxException: a parse failure whose message names the position in the input.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
  public CommandSyntaxException(String message, String input, int cursor) {
    super(message + " at position " + cursor + ": " + input.substring(Math.max(0, cursor - 10), Math.min(cursor, input.length())) + "<--[HERE]");
  }
}
