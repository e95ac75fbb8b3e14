// Stand-in for Mojang's DataFixerUpper DynamicOps: names the encoded form T (only JsonOps exists).
package com.mojang.serialization;

public interface DynamicOps<T> {
}
