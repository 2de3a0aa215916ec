/*
 * Describes a value's type as an element kind from ENUM_Types, an optional Java class for
 * class-typed elements, an optional value kind and class used by maps, and a container shape. A
 * static table maps Java canonical class names to kinds, and convertType uses it to build single,
 * non-container Types with a string fallback. toString renders the description in a generic-style
 * form such as List<...> or Map<..., ...>, reading clazz or valueClazz only when the matching kind
 * is TP_CLASS.
 */
package apl.interfaces;

import apl.enums.ENUM_Containers;
import apl.enums.ENUM_Types;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 类型的定义<br>
 * 由元素类型、值类型（用于Map）和容器类型组成<br>
 */
public class Type{
	/**
	 * Java类名和类型的对应
	 */
	private static Map<String, ENUM_Types> typeMap;
	static{
		// Filled once during class initialization; after that, the only access is the read in
		// convertType.
		typeMap = new ConcurrentHashMap<String, ENUM_Types>();
		typeMap.put("int", ENUM_Types.TP_INT);
		typeMap.put("java.lang.Integer", ENUM_Types.TP_INT);
		// long and Long share TP_INT, just as double, Double and BigDecimal share TP_FLOAT, so
		// width and precision are not kept.
		typeMap.put("long", ENUM_Types.TP_INT);
		typeMap.put("java.lang.Long", ENUM_Types.TP_INT);
		typeMap.put("float", ENUM_Types.TP_FLOAT);
		typeMap.put("java.lang.Float", ENUM_Types.TP_FLOAT);
		typeMap.put("double", ENUM_Types.TP_FLOAT);
		typeMap.put("java.lang.Double", ENUM_Types.TP_FLOAT);
		typeMap.put("java.math.BigDecimal", ENUM_Types.TP_FLOAT);
		// Keys are canonical names, so the two Date classes are listed separately even though
		// their simple names match.
		typeMap.put("java.util.Date", ENUM_Types.TP_DATE);
		typeMap.put("java.sql.Date", ENUM_Types.TP_DATE);
		typeMap.put("boolean", ENUM_Types.TP_BOOL);
		typeMap.put("java.lang.Boolean", ENUM_Types.TP_BOOL);
		typeMap.put("java.lang.String", ENUM_Types.TP_STRING);
	}
	
	private ENUM_Types type;
	// 元素类型为CLASS时，用于表示元素的类型
	private Class<?> clazz;

	private ENUM_Types valueType;
	// 值类型为CLASS时，用于表示值的类型
	private Class<?> valueClazz;
	// 容器类型
	private ENUM_Containers containerType;

	/**
	 * Constructors without a container argument default to CTN_SINGLE; those without a class leave
	 * clazz null, which toString accepts only while the kind is not TP_CLASS.
	 */
	public Type(ENUM_Types type) {
		super();
		this.type = type;
		this.containerType = ENUM_Containers.CTN_SINGLE;
	}
	
	public Type(ENUM_Types type, Class<?> clazz) {
		super();
		this.type = type;
		this.clazz = clazz;
		this.containerType = ENUM_Containers.CTN_SINGLE;
	}
	
	public Type(ENUM_Types type, ENUM_Containers containerType) {
		super();
		this.type = type;
		this.containerType = containerType;
	}
	
	public Type(ENUM_Types type, Class<?> clazz, ENUM_Containers containerType) {
		super();
		this.type = type;
		this.clazz = clazz;
		this.containerType = containerType;
	}
	
	public Type(ENUM_Types type, ENUM_Types valueType, ENUM_Containers containerType) {
		super();
		this.type = type;
		// TP_VOID is stored as null so that toString treats the map as having no value type and
		// closes it with ">"; setValueType stores its argument unchanged.
		this.valueType = valueType == ENUM_Types.TP_VOID ? null : valueType;
		this.containerType = containerType;
	}

	public Type(
			ENUM_Types type, Class<?> clazz, 
			ENUM_Types valueType, Class<?> valueClazz, 
			ENUM_Containers containerType) {
		super();
		this.type = type;
		this.clazz = clazz;
		this.valueType = valueType == ENUM_Types.TP_VOID ? null : valueType;
		this.valueClazz = valueClazz;
		this.containerType = containerType;
	}

	public ENUM_Types getType() {
		return type;
	}

	public void setType(ENUM_Types type) {
		this.type = type;
	}
	
	public ENUM_Types getValueType() {
		return valueType;
	}

	public void setValueType(ENUM_Types valueType) {
		this.valueType = valueType;
	}
	
	public ENUM_Containers getContainerType() {
		return containerType;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public void setClazz(Class<?> clazz) {
		this.clazz = clazz;
	}

	public Class<?> getValueClazz() {
		return valueClazz;
	}

	public void setValueClazz(Class<?> valueClazz) {
		this.valueClazz = valueClazz;
	}

	public void setContainerType(ENUM_Containers containerType) {
		this.containerType = containerType;
	}


    /**
     * 将Java类型转换为typeMap中对应的ENUM_Types<br>
     * @param typeClass 对象类型<br>
     * @return type 返回类型<br>
     */
    public static Type convertType(Class<?> typeClass) {
        // The lookup uses the canonical name: int.class gives "int" and maps to TP_INT, while
        // int[].class gives "int[]", which is absent and falls back to TP_STRING. Every result is
        // CTN_SINGLE with no class.
        ENUM_Types enType = typeMap.get(typeClass.getCanonicalName());
        Type type = null;
        if(enType != null){
            type = new Type(enType);
        }else{
            //默认转为String类型
            type = new Type(ENUM_Types.TP_STRING);
        }
        return type;
    }

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// This switch writes only the opening wrapper; CTN_SINGLE and CTN_ARRAY fall to default
		// and get no prefix, since an array is marked by a suffix instead.
		switch (containerType) {
		case CTN_LIST:
			sb.append("List<");
			break;
		case CTN_MAP:
			sb.append("Map<");
			break;
		case CTN_SET:
			sb.append("Set<");
			break;
		default:
			break;
		}
		sb.append(type.getName());
		// clazz must be non-null here. For example, a TP_CLASS list element of java.util.Date
		// renders as List<n<java.util.Date>>, where n is TP_CLASS's getName.
		if (type == ENUM_Types.TP_CLASS) {
			sb.append("<" + clazz.getCanonicalName() + ">");
		}
		switch (containerType) {
		case CTN_LIST:
			sb.append(">");
			break;
		// An array renders as its element text followed by [], with no opening wrapper.
		case CTN_ARRAY:
			sb.append("[]");
			break;
		case CTN_MAP:
			// The map value part follows the same form: ", v>" for a plain value or ", v<Cls>>"
			// for a class value; a map without a value type closes with ">".
			if (valueType == null) {
				sb.append(">");
			} else if (valueType != ENUM_Types.TP_CLASS) {
				sb.append(", " + valueType.getName() + ">");
			} else {
				// valueClazz must be non-null whenever the value kind is TP_CLASS.
				sb.append(", " + valueType.getName() + "<" + valueClazz.getCanonicalName() + ">>");
			}
			break;
		case CTN_SET:
			sb.append(">");
			break;
		default:
			break;
		}
		return sb.toString();
	}
}
