/*
 * Flattens an entity by reflection into nested Object arrays and serializes it to JSON.
 * getAttributes reads each non-static field declared by the runtime class. It passes object arrays
 * and collections through AplUtils.getArrayDataFromEnty and expands nested ComplexEnty values into
 * their own attribute arrays. getWrapAttributes wraps that result as a single element, and
 * getAttributeTypeNames gives an empty list unless a subclass overrides it.
 */
package apl.entity;

import apl.util.AplUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import dal.db.CustTypeNames;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public abstract class ComplexEnty {
	/**
	 * The result always has length 1; for example, fields a=1 and b=null give [[1, null]].
	 */
	public Object[] getWrapAttributes() {
		return new Object[] { getAttributes() };
	}

	public CustTypeNames[] getAttributeTypeNames() {
		return new CustTypeNames[] {};
	}

	public Object[] getAttributes() {
		// Only fields declared on the runtime class are read, not superclass fields, and the
		// elements follow the order that getDeclaredFields returns.
		Field[] fields = this.getClass().getDeclaredFields();
		AccessibleObject.setAccessible(fields, true);
		List<Object> attributeList = new LinkedList<Object>();
		try {
			for (int i = 0; i < fields.length; i++) {
				if(Modifier.isStatic(fields[i].getModifiers())) continue;
				Object attributeValue = fields[i].get(this);
				if (attributeValue != null) {
					// Primitive arrays such as int[] are kept as they are.
					if (attributeValue instanceof Object[])
						attributeList.add(AplUtils.getArrayDataFromEnty((Object[]) attributeValue));
					else if (attributeValue instanceof Collection<?>)
						attributeList.add(AplUtils.getArrayDataFromEnty((Collection<?>) attributeValue));
					else if (attributeValue instanceof ComplexEnty)
						attributeList.add(((ComplexEnty) attributeValue).getAttributes());
					else
						attributeList.add(attributeValue);
				} else
					attributeList.add(attributeValue);
			}
		} catch (IllegalArgumentException e) {
			// If access fails, the values read so far are returned, which gives a shorter array.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return attributeList.toArray();
	}

	public String toJSONString() {
		// Dates are written as ISO 8601 text.
		return JSON.toJSONString(this, SerializerFeature.UseISO8601DateFormat);
	}
}
