/*
 * Runtime class annotation with two required arrays, fields (strings) and isAscArray (booleans),
 * neither of which has a default.
 */
package apl.anotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DB_OrderBy {
	public String[] fields();
	public boolean[] isAscArray();
}
