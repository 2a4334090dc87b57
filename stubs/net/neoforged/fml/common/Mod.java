// Stand-in for FML's @Mod: marks a class the loader constructs.
package net.neoforged.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String value();

    /** The sides on which the loader constructs the class. */
    Dist[] dist() default {Dist.CLIENT, Dist.DEDICATED_SERVER};
}
