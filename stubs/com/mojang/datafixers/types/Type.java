// Stand-in for Mojang's DataFixerUpper Type: only the type of BlockEntityType.Builder.build's argument.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
