/*
 * Reuses DateConverter.toDate for parsing and wraps the result in a java.sql.Timestamp of the same
 * milliseconds, so null stays null and bad text fails as it does there.
 */
package apl.util;

import java.sql.Timestamp;
import java.util.Date;

import org.apache.commons.beanutils.Converter;

/**
 * 请求字符串到Timestamp的转换，格式同DateConverter
 */
public class TimestampConverter implements Converter {
	@SuppressWarnings("unchecked")
	public <T> T convert(Class<T> type, Object value) {
		Date date = DateConverter.toDate(value);
		return (T) (date == null ? null : new Timestamp(date.getTime()));
	}
}
