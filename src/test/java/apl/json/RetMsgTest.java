/*
 * Checks the JSON of the RetMsg family, feeding each one an array shaped like a procedure result:
 * appcode, databuffer and a row set, with page, rows per page and records in front for the grid
 * forms. Row sets come from live queries through DbOperate, so the database must accept FROM DUAL
 * and CREATE OR REPLACE TABLE. The cases cover tree nesting, chart shapes, paging totals, format
 * errors on one-column charts, list slicing, grouping by XUHAO and the short replies.
 */
package apl.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import dal.db.DbOperate;

import java.util.Arrays;

import javax.sql.rowset.CachedRowSet;

import org.junit.Test;

public class RetMsgTest {

	private static final String NAME_VALUE = "SELECT 'a' name, 1 y FROM DUAL UNION ALL SELECT 'b', 2.5 FROM DUAL";
	private static final String SERIES = "SELECT 'a' x, 1 s1, 2 s2 FROM DUAL UNION ALL SELECT 'b', 3, 4 FROM DUAL";

	private static CachedRowSet rows(String sql) {
		// Arrays.asList() with no items binds no parameters.
		return new DbOperate().exeQuery(sql, Arrays.asList());
	}

	private static JSONObject json(Object retMsg) {
		return JSON.parseObject(retMsg.toString());
	}

	@Test
	public void treeNestsChildrenInRowOrderAndKeepsOrphansAtTheTop() {
		DbOperate dbo = new DbOperate();
		dbo.exeUpdate("CREATE OR REPLACE TABLE T_NODE (XH NUMBER(4), BH NUMBER(4), SJBH NUMBER(4))", Arrays.asList());
		// Pairs of id and parent id, inserted with XH 0, 2, 4 and so on from the loop index: 3 is
		// a root, 1 and 4 sit under 3, 5 under 1, 2 under 9 which does not exist, and 6 is a root.
		Integer[] nodes = { 3, null, 1, 3, 2, 9, 4, 3, 5, 1, 6, null };
		for (int i = 0; i < nodes.length; i += 2) {
			dbo.exeUpdate("INSERT INTO T_NODE VALUES (?, ?, ?)", Arrays.<Object>asList(i, nodes[i], nodes[i + 1]));
		}
		// The quoted aliases give the lowercase labels id and parentId, which DbOperate copies
		// into the column names the tree reads.
		JSONArray tree = json(new RetMsg_tree(new Object[] { 0, "",
				rows("SELECT BH AS \"id\", SJBH AS \"parentId\" FROM T_NODE ORDER BY XH") })).getJSONArray("resultlist");
		// The top level keeps row order 3, 2, 6: node 2's parent 9 is absent, so it stays at the
		// top rather than being dropped.
		assertEquals("[3,2,6]", ids(tree));
		JSONArray children = tree.getJSONObject(0).getJSONArray("nodes");
		// Children of 3 follow row order, 1 then 4, and 5 nests one level deeper under 1.
		assertEquals("[1,4]", ids(children));
		assertEquals("[5]", ids(children.getJSONObject(0).getJSONArray("nodes")));
	}

	private static String ids(JSONArray nodes) {
		JSONArray ids = new JSONArray();
		for (int i = 0; i < nodes.size(); i++) {
			ids.add(nodes.getJSONObject(i).getIntValue("id"));
		}
		return ids.toJSONString();
	}

	@Test
	public void chartsShapeTheRows() {
		// Pie gives one series of name and y objects, with the values as decimals, 1 as 1.0.
		assertEquals("[{\"data\":[{\"name\":\"a\",\"y\":1.0},{\"name\":\"b\",\"y\":2.5}]}]",
				json(new RetMsg_pie(new Object[] { 0, "", rows(NAME_VALUE) })).getString("resultlist"));
		// Bar and line share one shape: a series of the first column's values, then a series of
		// the second's.
		String names_values = "[{\"data\":[\"a\",\"b\"]},{\"data\":[1.0,2.5]}]";
		assertEquals(names_values, json(new RetMsg_bar(new Object[] { 0, "", rows(NAME_VALUE) })).getString("resultlist"));
		assertEquals(names_values, json(new RetMsg_line(new Object[] { 0, "", rows(NAME_VALUE) })).getString("resultlist"));
		// barmulti takes the first column as categories and each further column as a series named
		// after it: s1 is [1,3], s2 is [2,4].
		assertEquals("[{\"data\":[\"a\",\"b\"]},{\"data\":[{\"data\":[1,3],\"name\":\"s1\"},{\"data\":[2,4],\"name\":\"s2\"}]}]",
				json(new RetMsg_barmulti(new Object[] { 0, "", rows(SERIES) })).getString("resultlist"));
	}

	@Test
	public void gridFormsAddPaging() {
		// Each grid form gets page 1, 10 rows per page and 25 records, so total is 25 / 10 rounded
		// up, 3.
		Object[] grids = {
				new RetMsg_grid(new Object[] { 1, 10, 25, 0, "", rows(NAME_VALUE) }),
				new RetMsg_pie_grid(new Object[] { 1, 10, 25, 0, "", rows(NAME_VALUE) }),
				new RetMsg_bar_grid(new Object[] { 1, 10, 25, 0, "", rows(NAME_VALUE) }),
				new RetMsg_line_grid(new Object[] { 1, 10, 25, 0, "", rows(NAME_VALUE) }),
				new RetMsg_barmulti_grid(new Object[] { 1, 10, 25, 0, "", rows(SERIES) }) };
		for (Object grid : grids) {
			JSONObject resultlist = json(grid).getJSONObject("resultlist");
			// The class name heads the assertion message, so a failure names the form at fault.
			assertEquals(grid.getClass().getSimpleName(), "{\"page\":1,\"records\":25,\"total\":3}",
					"{\"page\":" + resultlist.get("page") + ",\"records\":" + resultlist.get("records") + ",\"total\":" + resultlist.get("total") + "}");
			// Only that data is present is checked here, not its shape.
			assertFalse(resultlist.getJSONArray("data").isEmpty());
		}
	}

	@Test
	public void chartOfOneColumnIsAFormatError() {
		// One column is too few for any chart: pie, bar and barmulti_grid all report -1 with the
		// same format error message.
		Object[] charts = {
				new RetMsg_pie(new Object[] { 0, "", rows("SELECT 'a' name FROM DUAL") }),
				new RetMsg_bar(new Object[] { 0, "", rows("SELECT 'a' name FROM DUAL") }),
				new RetMsg_barmulti_grid(new Object[] { 1, 10, 1, 0, "", rows("SELECT 'a' name FROM DUAL") }) };
		for (Object chart : charts) {
			assertEquals("-1", json(chart).getString("appcode"));
			assertEquals("数据格式错误！", json(chart).getString("databuffer"));
		}
	}

	@Test
	public void entgridCutsTheListToThePage() {
		Object[] items = new Object[25];
		for (int i = 0; i < items.length; i++) {
			items[i] = i;
		}
		// Page 3 of size 10 covers indexes 20 to 29; with 25 items only 20 to 24 remain, and total
		// is 3. Page 4 starts at 30, past the end, and gives an empty array.
		JSONObject resultlist = json(new RetMsg_entgrid(new Object[] { 3, 10, 25, 0, "", Arrays.asList(items) })).getJSONObject("resultlist");
		assertEquals(3, resultlist.getIntValue("total"));
		assertEquals("[20,21,22,23,24]", resultlist.getJSONArray("data").toJSONString());
		assertEquals("[]", json(new RetMsg_entgrid(new Object[] { 4, 10, 25, 0, "", Arrays.asList(items) })).getJSONObject("resultlist").getString("data"));
	}

	@Test
	public void cboGroupsRowsByXuhao() {
		// Rows are grouped by their XUHAO value, k1 collecting a and c and k2 getting b; XUHAO
		// itself is left out of each row, and the map sits inside a one-element array.
		assertEquals("[{\"k1\":[{\"v\":\"a\"},{\"v\":\"c\"}],\"k2\":[{\"v\":\"b\"}]}]", json(new RetMsg_cbo(new Object[] { 0, "",
				rows("SELECT 'k1' XUHAO, 'a' v FROM DUAL UNION ALL SELECT 'k2', 'b' FROM DUAL UNION ALL SELECT 'k1', 'c' FROM DUAL") }))
				.getString("resultlist"));
	}

	@Test
	public void shortRepliesCarryCodeAndMessage() {
		// The code comes out as the string "-1", not a number.
		assertEquals(JSON.parseObject("{\"appcode\":\"-1\",\"databuffer\":\"x\"}"), json(new RetMsg(-1, "x")));
		// RetMsg_save takes resultlist first, then code and message: {7, 0, "ok"}.
		assertEquals(JSON.parseObject("{\"appcode\":\"0\",\"databuffer\":\"ok\",\"resultlist\":7}"), json(new RetMsg_save(new Object[] { 7, 0, "ok" })));
		// RetMsg_delete writes only appcode and databuffer, leaving the third element out, so the
		// object has two keys.
		assertEquals(2, json(new RetMsg_delete(new Object[] { 0, "ok", "ignored" })).size());
		// RetMsg_strlist turns the text "1,2" into the array [1,2]; RetMsg_str passes its text
		// through as resultlist.
		assertEquals("[1,2]", json(new RetMsg_strlist("0", "ok", "1,2")).getString("resultlist"));
		assertEquals("r", json(new RetMsg_str("0", "ok", "r")).getString("resultlist"));
		// The no-argument constructor plus setters gives the same two-key reply as the
		// two-argument one.
		RetMsg set = new RetMsg();
		set.setAppcode("0");
		set.setDatabuffer("ok");
		assertEquals(JSON.parseObject("{\"appcode\":\"0\",\"databuffer\":\"ok\"}"), json(set));
	}
}
