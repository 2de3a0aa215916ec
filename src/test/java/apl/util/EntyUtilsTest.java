/*
 * Checks EntyUtils against a T_ITEM table rebuilt before each test, with the sequence SEQ_T_ITEM
 * restarted at 1. Item_enty maps T_ITEM with id as a key filled from the sequence; ItemPage_enty
 * adds paging and DB_Condition filters; TwoKeys_enty has two keys of which only id has a sequence;
 * NoTable_enty has no DB_Table. Parameters are built as String arrays per name, and replies are
 * parsed back from JSON.
 */
package apl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import apl.anotation.DB_Condition;
import apl.anotation.DB_Key;
import apl.anotation.DB_OrderBy;
import apl.anotation.DB_Sequence;
import apl.anotation.DB_Table;
import apl.entity.Page_enty;
import apl.enums.ENUM_DBRelationalOperators;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import dal.db.DbOperate;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class EntyUtilsTest {

	@DB_Table(tableName = "T_ITEM")
	public static class Item_enty {
		@DB_Key
		@DB_Sequence(name = "SEQ_T_ITEM")
		private Integer id;
		private String mingcheng;
		private String bianhao;
		private Integer jibie;
		public void setId(Integer id) { this.id = id; }
		public void setMingcheng(String mingcheng) { this.mingcheng = mingcheng; }
		public void setBianhao(String bianhao) { this.bianhao = bianhao; }
		public void setJibie(Integer jibie) { this.jibie = jibie; }
	}

	/**
	 * isAscArray false sorts JIBIE descending, so four rows of levels 1 to 4 come out as 4, 3, 2,
	 * 1.
	 */
	@DB_Table(tableName = "T_ITEM")
	@DB_OrderBy(fields = { "JIBIE" }, isAscArray = { false })
	public static class ItemPage_enty extends Page_enty {
		@DB_Condition
		private String mingcheng;
		// The pattern B% is applied whatever the request value: with bianhao x, rows B1 and B4
		// match and C2 and C3 do not.
		@DB_Condition(rop = ENUM_DBRelationalOperators.DBRO_LIKE, pattern = "B%")
		private String bianhao;
		// The BETWEEN bounds come from the fields named in using, jibieFrom and jibieTo; the jibie
		// value 1 is not itself matched, as the row of level 1 is left out when the bounds are 2
		// and 3.
		@DB_Condition(rop = ENUM_DBRelationalOperators.DBRO_BETWEEN, using = { "jibieFrom", "jibieTo" })
		private Integer jibie;
		private Integer jibieFrom;
		private Integer jibieTo;
		public void setMingcheng(String mingcheng) { this.mingcheng = mingcheng; }
		public void setBianhao(String bianhao) { this.bianhao = bianhao; }
		public void setJibie(Integer jibie) { this.jibie = jibie; }
		public void setJibieFrom(Integer jibieFrom) { this.jibieFrom = jibieFrom; }
		public void setJibieTo(Integer jibieTo) { this.jibieTo = jibieTo; }
	}

	@DB_Table(tableName = "T_ITEM")
	public static class TwoKeys_enty {
		@DB_Key
		@DB_Sequence(name = "SEQ_T_ITEM")
		private Integer id;
		@DB_Key
		private String bianhao;
		private String mingcheng;
		public void setId(Integer id) { this.id = id; }
		public void setBianhao(String bianhao) { this.bianhao = bianhao; }
		public void setMingcheng(String mingcheng) { this.mingcheng = mingcheng; }
	}

	public static class NoTable_enty {
		private String mingcheng;
		public void setMingcheng(String mingcheng) { this.mingcheng = mingcheng; }
	}

	private final DbOperate dbo = new DbOperate();

	@Before
	public void createTable() {
		// Dropping and recreating the table and restarting the sequence lets each test expect ids
		// from 1.
		dbo.exeUpdate("DROP TABLE IF EXISTS T_ITEM", Arrays.asList());
		dbo.exeUpdate("CREATE TABLE T_ITEM (ID NUMBER(10) PRIMARY KEY, MINGCHENG VARCHAR2(20), BIANHAO VARCHAR2(20), JIBIE NUMBER(4))", Arrays.asList());
		dbo.exeUpdate("CREATE OR REPLACE SEQUENCE SEQ_T_ITEM START WITH 1", Arrays.asList());
	}

	private void insertRows(Object... rows) {
		for (int i = 0; i < rows.length; i += 3) {
			// Rows come in triples of mingcheng, bianhao and jibie; their ids, 1, 2, 3 and so on
			// from the triple's index, are written directly, not taken from the sequence.
			dbo.exeUpdate("INSERT INTO T_ITEM VALUES (?, ?, ?, ?)", Arrays.asList(i / 3 + 1, rows[i], rows[i + 1], rows[i + 2]));
		}
	}

	private static Map<String, Object> params(String... pairs) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			// Each value is wrapped in a one-element String array, the form of a servlet parameter
			// map.
			map.put(pairs[i], new String[] { pairs[i + 1] });
		}
		return map;
	}

	private JSONArray selectById(int id) {
		// The id parameter picks the row by Item_enty's key.
		return JSON.parseObject(EntyUtils.select(new Item_enty(), params("id", "" + id))).getJSONArray("resultlist");
	}

	private JSONObject page(String... pairs) {
		return JSON.parseObject(EntyUtils.selectPage(new ItemPage_enty(), params(pairs))).getJSONObject("resultlist");
	}

	/**
	 * Joins one column's values across the page's data with spaces, giving text like "B6 B4".
	 */
	private static String column(JSONObject page, String name) {
		StringBuffer sb = new StringBuffer();
		JSONArray data = page.getJSONArray("data");
		for (int i = 0; i < data.size(); i++) {
			sb.append(data.getJSONObject(i).getString(name)).append(" ");
		}
		return sb.toString().trim();
	}

	@Test
	public void saveInsertsWithTheSequenceThenUpdatesByKey() {
		// An empty id makes save insert with id 1 from the fresh sequence; the same call with id 1
		// then updates that row in place.
		assertEquals("0", JSON.parseObject(EntyUtils.save(new Item_enty(), params("id", "", "mingcheng", "A", "jibie", "3"))).getString("appcode"));
		assertEquals("A", selectById(1).getJSONObject(0).getString("MINGCHENG"));
		assertEquals("0", JSON.parseObject(EntyUtils.save(new Item_enty(), params("id", "1", "mingcheng", "Z", "jibie", "3"))).getString("appcode"));
		assertEquals("Z", selectById(1).getJSONObject(0).getString("MINGCHENG"));
		// getOneRowDataOutCrsNClose returns the values of one row, so size 1 here is the single
		// COUNT(*) column.
		assertEquals(1, EntyUtils.getOneRowDataOutCrsNClose(dbo.exeQuery("SELECT COUNT(*) FROM T_ITEM", Arrays.asList())).size());
	}

	@Test
	public void saveWithTwoKeysTakesTheSequenceForTheFirstOnly() {
		// With id empty and bianhao B7 given, the sequence fills only the first key: the row gets
		// id 1 and keeps B7 and P.
		assertEquals("0", JSON.parseObject(EntyUtils.save(new TwoKeys_enty(), params("id", "", "bianhao", "B7", "mingcheng", "P"))).getString("appcode"));
		JSONObject row = selectById(1).getJSONObject(0);
		assertEquals("B7 P", row.getString("BIANHAO") + " " + row.getString("MINGCHENG"));
	}

	@Test
	public void saveWithoutTableWritesNothing() {
		// Without DB_Table save returns null and writes nothing, so COUNT(*) stays 0.
		assertNull(EntyUtils.save(new NoTable_enty(), params("mingcheng", "A")));
		assertEquals("0", EntyUtils.getOneRowDataOutCrsNClose(dbo.exeQuery("SELECT COUNT(*) FROM T_ITEM", Arrays.asList())).get(0).toString());
	}

	@Test
	public void selectReturnsTheRowOfTheKey() {
		// The two rows get ids 1 and 2; selecting id 2 returns only B2's row.
		insertRows("A", "B1", 1, "B", "B2", 2);
		JSONArray rows = selectById(2);
		assertEquals(1, rows.size());
		assertEquals("B2", rows.getJSONObject(0).getString("BIANHAO"));
	}

	@Test
	public void selectPageCountsOnPageOneAndOrdersRows() {
		// Trace: mingcheng A drops B5; LIKE B% drops C2; BETWEEN 2 and 6 drops B1. B3, B4 and B6
		// remain, so 3 records over pages of 2 give total 2, and JIBIE descending puts B6 and B4
		// on page 1.
		insertRows("A", "B1", 1, "A", "C2", 2, "A", "B3", 3, "A", "B4", 4, "B", "B5", 5, "A", "B6", 6);
		String[] query = { "mingcheng", "A", "bianhao", "x", "jibie", "1", "jibieFrom", "2", "jibieTo", "6", "rows", "2" };
		JSONObject first = page(concat(query, "page", "1"));
		assertEquals(3, first.getIntValue("records"));
		assertEquals(2, first.getIntValue("total"));
		assertEquals("B6 B4", column(first, "BIANHAO"));
		// Page 2 is sent records 3 and reports 3 records, holding B3, the last of the three
		// matches.
		JSONObject second = page(concat(query, "page", "2", "records", "3"));
		assertEquals(3, second.getIntValue("records"));
		assertEquals("B3", column(second, "BIANHAO"));
	}

	@Test
	public void conditionsApplyEachAloneAndDefaultsAreLeftOut() {
		insertRows("A", "B1", 1, "B", "C2", 2, "A", "C3", 3, "B", "B4", 4);
		// No filter: all four rows, JIBIE descending.
		assertEquals("B4 C3 C2 B1", column(page("page", "1", "rows", "10"), "BIANHAO"));
		// mingcheng A alone keeps levels 3 and 1, C3 and B1.
		assertEquals("C3 B1", column(page("page", "1", "rows", "10", "mingcheng", "A"), "BIANHAO"));
		assertEquals("B4 B1", column(page("page", "1", "rows", "10", "bianhao", "x"), "BIANHAO"));
		// Bounds 2 and 3 keep C3 and C2, whatever their mingcheng or bianhao.
		assertEquals("C3 C2", column(page("page", "1", "rows", "10", "jibie", "1", "jibieFrom", "2", "jibieTo", "3"), "BIANHAO"));
	}

	private static String[] concat(String[] first, String... second) {
		// copyOf pads the longer array with nulls, which arraycopy then overwrites with the second
		// part.
		String[] all = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, all, first.length, second.length);
		return all;
	}
}
