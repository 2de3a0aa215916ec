/*
 * Describes a type. It can be placed directly only on annotation types, and it serves as the value
 * of INT_Signature.returnType and INT_Parameter.type. Only primeType is required; valueType
 * defaults to TP_VOID and containerType to CTN_SINGLE.
 */
package apl.anotation;

import apl.enums.ENUM_Containers;
import apl.enums.ENUM_Types;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface INT_Type {
	public ENUM_Types primeType();
	public ENUM_Types valueType() default ENUM_Types.TP_VOID;
	public ENUM_Containers containerType() default ENUM_Containers.CTN_SINGLE;
}
