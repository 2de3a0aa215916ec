/*
 * Runtime annotation for classes and fields whose by array defaults to empty; the entities in this
 * package set it to {"*"}.
 */
package apl.anotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface INT_Required {
	public String[] by() default {};
}
