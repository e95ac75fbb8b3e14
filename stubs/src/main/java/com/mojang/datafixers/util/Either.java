// Stand-in for Mojang's DataFixerUpper Either: holds either a left or a right value.
package com.mojang.datafixers.util;

import java.util.Objects;
import java.util.function.Function;

/**
 * Offers only map; the library's Either also has left(), right(), mapLeft, ifLeft and more.
 */
public final class Either<L, R> {
    private final L l;
    private final R r;
    private final boolean isLeft;

    private Either(L l, R r, boolean isLeft) {
        this.l = l;
        this.r = r;
        this.isLeft = isLeft;
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(value, null, true);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(null, value, false);
    }

    public <T> T map(Function<? super L, ? extends T> left, Function<? super R, ? extends T> right) {
        return isLeft ? left.apply(l) : right.apply(r);
    }

    public boolean equals(Object o) {
        return o instanceof Either<?, ?> e && e.isLeft == isLeft && Objects.equals(e.l, l) && Objects.equals(e.r, r);
    }

    public int hashCode() {
        return Objects.hash(isLeft, l, r);
    }
}
