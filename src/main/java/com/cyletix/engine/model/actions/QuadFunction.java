/*
 * Four-argument counterpart of java.util.function.Function; andThen chains a one-argument function
 * onto its result.
 */
package com.cyletix.engine.model.actions;

import java.util.Objects;
import java.util.function.Function;

@FunctionalInterface
public interface QuadFunction<S, T, U, Q, R> {

    R apply(S s, T t, U u, Q q);

    /**
     * Calls apply with all four inputs, then passes the result to after; a null after fails at
     * once in requireNonNull.
     */
    default <V> QuadFunction<S, T, U, Q, V> andThen(Function<? super R, ? extends V> after) {
        Objects.requireNonNull(after);
        return (S s, T t, U u, Q q) ->
                after.apply(apply(s, t, u, q));
    }
}
