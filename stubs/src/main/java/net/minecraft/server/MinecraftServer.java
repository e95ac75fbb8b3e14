// Stand-in for Minecraft's MinecraftServer (1.20.1): only an identity for per-server data.
package net.minecraft.server;

public class MinecraftServer {
}
