/*
 * Runtime field annotation with five members, all defaulted: a relational operator (DBRO_E), a
 * logic operator (DBLO_AND), an excludeOnDefault flag (true), a pattern string and a using array
 * (both empty).
 */
package apl.anotation;

import apl.enums.ENUM_DBLogicOperators;
import apl.enums.ENUM_DBRelationalOperators;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DB_Condition {
	public ENUM_DBRelationalOperators rop() default ENUM_DBRelationalOperators.DBRO_E;
	public ENUM_DBLogicOperators lop() default ENUM_DBLogicOperators.DBLO_AND;
	public boolean excludeOnDefault() default true;
	public String pattern() default "";
	public String[] using() default {};
}
