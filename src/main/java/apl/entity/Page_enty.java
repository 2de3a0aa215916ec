/*
 * Holds the paging numbers page, rows and records, each 0 until set, and reports a select list
 * holding only "*".
 */
package apl.entity;

import apl.anotation.INT_Required;
import apl.entity.interfaces.IPage_enty;

import java.util.LinkedList;
import java.util.List;

@INT_Required ( by={"*"} )
public class Page_enty implements IPage_enty {
	protected int page;
	protected int rows;
	protected int records;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getRecords() {
		return records;
	}

	public void setRecords(int records) {
		this.records = records;
	}

	// Builds a new list on each call, so a caller can add to it without affecting later calls.
	public List<String> selectFields() {
		List<String> list = new LinkedList<String>();
		list.add("*");
		return list;
	}
	// For example, page 2, rows 10 and records 35 print Page_enty(2, 10, 35).
	public String toString() {
		return "Page_enty(" + page + ", " + rows + ", " + records + ")";
	}
}
