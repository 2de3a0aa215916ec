/*
 * Checks AplUtils helpers: populate filling a Date property from request-style String arrays,
 * entyToJSONArray, checkEntysql and rowsetToMap. Dated_enty is a plain bean of a String and a Date
 * used by the first three; rowsetToMap reads a live query through DbOperate.
 */
package apl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import dal.db.DbOperate;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class AplUtilsTest {

	public static class Dated_enty {
		private String name;
		private Date day;
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public Date getDay() { return day; }
		public void setDay(Date day) { this.day = day; }
	}

	/**
	 * The value goes in as a one-element String array, the shape of a servlet parameter map, and
	 * populate must return null here.
	 */
	private static Date populateDay(String value) {
		Dated_enty enty = new Dated_enty();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("day", new String[] { value });
		assertNull(AplUtils.populate(enty, params));
		return enty.getDay();
	}

	@Test
	public void populateFillsDatesFromBothFormats() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Text without a time gives midnight, the full form keeps hours, minutes and seconds, and
		// blank text leaves the property null.
		assertEquals("2026-01-02 00:00:00", format.format(populateDay("2026-01-02")));
		assertEquals("2026-01-02 03:04:05", format.format(populateDay("2026-01-02 03:04:05")));
		assertNull(populateDay(""));
	}

	@Test
	public void entyArrayBecomesAJSONArray() {
		Dated_enty enty = new Dated_enty();
		enty.setName("a");
		// The same bean twice gives two equal objects; day is null and does not appear in them.
		assertEquals("[{\"name\":\"a\"},{\"name\":\"a\"}]", AplUtils.entyToJSONArray(new Object[] { enty, enty }).toJSONString());
	}

	@Test
	public void checkEntysqlReturnsTheOffendingText() {
		Dated_enty enty = new Dated_enty();
		enty.setName("x' or '1'='1");
		// checkEntysql returns the field text it rejects, here text with quotes, and "0" when
		// every field passes; a signed decimal such as -12.5 passes.
		assertEquals("x' or '1'='1", AplUtils.checkEntysql(enty));
		enty.setName("plain");
		assertEquals("0", AplUtils.checkEntysql(enty));
		enty.setName("-12.5");
		assertEquals("0", AplUtils.checkEntysql(enty));
	}

	@Test
	public void rowsetToMapReadsEveryRow() {
		List<Map<String, Object>> rows = AplUtils.rowsetToMap(new DbOperate().exeQuery(
				"SELECT 'a' NAME, 1 Y FROM DUAL UNION ALL SELECT 'b', 2 FROM DUAL", Arrays.asList()));
		assertEquals(2, rows.size());
		// Rows come back in query order as maps keyed by column name; the number is compared
		// through toString since its Java type depends on the driver.
		assertEquals("b", rows.get(1).get("NAME"));
		assertEquals("2", rows.get(1).get("Y").toString());
	}
}
