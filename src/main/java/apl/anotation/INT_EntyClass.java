/*
 * Runtime method annotation holding a required Class reference and an optional description string
 * that defaults to empty.
 */
package apl.anotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface INT_EntyClass {
	public Class<?> clazz();
	public String description() default "";
}
