// Stand-in for Forge's Mod annotation (net.minecraftforge.fml.common); not the real one.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.minecraftforge.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    /** The mod id. */
    String value();

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
        /**
         * No defaults here; Forge's modid, value and bus are optional.
         */
        String modid();

        Dist[] value();

        Bus bus();

        enum Bus {
            FORGE,
            MOD
        }
    }
}
