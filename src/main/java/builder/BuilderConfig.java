/*
 * Runtime-visible annotation naming a builder's setter prefix and build method, which default to
 * "with" and "build".
 */
package builder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BuilderConfig {
	String withPrefix() default "with";
	
	String buildMethod() default "build";

}// end of BuilderConfig
