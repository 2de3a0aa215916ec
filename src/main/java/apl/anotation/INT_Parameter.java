/*
 * Describes one parameter. It can be placed directly only on annotation types, and it appears as
 * element values in INT_Signature.parameters. Only type is required; the name and description
 * strings default to empty and requireLevel defaults to RL_Optional.
 */
package apl.anotation;

import apl.enums.ENUM_RequireLevel;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface INT_Parameter {
	public INT_Type type();
	public String className() default "";
	public String valueClassName() default "";
	public String name() default "";
	public String description() default "";
	public ENUM_RequireLevel requireLevel() default ENUM_RequireLevel.RL_Optional;
}
