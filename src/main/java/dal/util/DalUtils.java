/*
 * Static helpers that read a whole Clob into a String and close a CachedRowSet, each printing and
 * swallowing an SQLException.
 */
package dal.util;

import java.sql.Clob;
import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;

/**
 * dal辅助方法集
 */
public class DalUtils {

	public static String getClobContent(Clob clob) {
		try {
			// Clob positions start at 1, so this reads from the first character through the full
			// length; null is returned on failure.
			return clob.getSubString(1, (int) clob.length());
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void close(CachedRowSet crs) {
		if (crs != null) {
			try {
				crs.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
