/*
 * Runtime class annotation with one required tableName string that reflection can read at run
 * time.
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
public @interface DB_Table {
	public String tableName();
}
