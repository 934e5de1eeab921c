// Stand-in for Mojang's DataFixerUpper Codec: only the INT codec that a persistent data component names.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {};
}
