/*
 * Turns a request value into a java.util.Date for the BeanUtils converter hook: null or a Date
 * passes through unchanged, blank text becomes null, and other text is tried against the full
 * pattern and then the date-only one.
 */
package apl.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;

/**
 * 请求字符串（yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd）到Date的转换，空值转为null
 */
public class DateConverter implements Converter {
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };

	@SuppressWarnings("unchecked")
	public <T> T convert(Class<T> type, Object value) {
		return (T) toDate(value);
	}

	public static Date toDate(Object value) {
		if (value == null || value instanceof Date) {
			return (Date) value;
		}
		String text = value.toString().trim();
		if (text.equals("")) {
			return null;
		}
		// Order matters: parse(String) need not consume the whole text, so the date-only pattern
		// would also accept text with a time and drop it; trying the full pattern first keeps the
		// time.
		for (int i = 0; i < PATTERNS.length; i++) {
			try {
				return new SimpleDateFormat(PATTERNS[i]).parse(text);
			} catch (ParseException e) {
				// 尝试下一种格式
			}
		}
		throw new ConversionException("日期格式错误：" + text);
	}
}
