/*
 * Runtime method annotation with a required INT_Type return type, a required description, and
 * INT_Parameter entries that default to none.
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
public @interface INT_Signature {
	public INT_Type returnType();
	public String description();
	public INT_Parameter[] parameters() default {};
}
