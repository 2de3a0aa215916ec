/*
 * Builds paged chart or grid responses from a positional array of page, page size, record count,
 * code, message and a CachedRowSet. initJson derives the page count, converts the rowset, and
 * nests page, total, records and data inside the resultlist entry of the envelope. Constructors
 * without a format argument first call super(array), which fills the map from the first three
 * slots using the base layout. initJson then overwrites those same three keys. A conversion
 * failure replaces the nested object with an empty list and a bad-format code.
 */
package apl.json;

import static apl.enums.ENUM_ParamKeys.KEY_APPCODE;
import static apl.enums.ENUM_ParamKeys.KEY_DATA;
import static apl.enums.ENUM_ParamKeys.KEY_DATABUFFER;
import static apl.enums.ENUM_ParamKeys.KEY_PAGE;
import static apl.enums.ENUM_ParamKeys.KEY_RECORDS;
import static apl.enums.ENUM_ParamKeys.KEY_RESULTLIST;
import static apl.enums.ENUM_ParamKeys.KEY_TOTAL;

import apl.enums.ENUM_ExchangeDataFormat;
import apl.exception.IllegalDataFormatException;
import apl.exception.RetCodes;
import apl.util.AplUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.sql.rowset.CachedRowSet;

/**
 * 柱状图、折线图、分页表格
 */
public class RetMsg_bar_grid extends RetMsg {
	/**
	 * Page number, page count and record count as sent in the nested resultlist object; data holds
	 * the converted rows.
	 */
	protected int page;
	protected int total;
	protected int records;
	protected JSONArray data;

	public RetMsg_bar_grid(Object[] array, ENUM_ExchangeDataFormat edf) {
		this.edf = edf;
		this.isExcludeNullValue = true;

		switch (edf) {
		case EDF_JSON:
			initJson(array);
			break;
		}
	}

	public RetMsg_bar_grid(Object[] array, ENUM_ExchangeDataFormat edf, boolean isExcludeNullValue) {
		this.edf = edf;
		this.isExcludeNullValue = isExcludeNullValue;

		switch (edf) {
		case EDF_JSON:
			initJson(array);
			break;
		}
	}

	public RetMsg_bar_grid(Object[] array) {
		// The base initJson runs here and reads page, page size and records as code, message and
		// payload; the initJson call below overwrites those keys.
		super(array);
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;

		initJson(array);
	}

	public RetMsg_bar_grid(Object[] array, boolean isExcludeNullValue) {
		// super(array) sets the null policy to true, so it is reassigned afterwards.
		super(array);
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;

		initJson(array);
	}

	public RetMsg_bar_grid(Object[] array, ENUM_ExchangeDataFormat edf, String[] fieldNames) {
		this.edf = edf;
		this.isExcludeNullValue = true;

		switch (edf) {
		case EDF_JSON:
			initJson(array, fieldNames);
			break;
		}
	}

	public RetMsg_bar_grid(Object[] array, ENUM_ExchangeDataFormat edf, String[] fieldNames, boolean isExcludeNullValue) {
		this.edf = edf;
		this.isExcludeNullValue = isExcludeNullValue;

		switch (edf) {
		case EDF_JSON:
			initJson(array, fieldNames);
			break;
		}
	}

	public RetMsg_bar_grid(Object[] array, String[] fieldNames) {
		super(array);
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;

		initJson(array, fieldNames);
	}

	public RetMsg_bar_grid(Object[] array, String[] fieldNames, boolean isExcludeNullValue) {
		super(array);
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;

		initJson(array, fieldNames);
	}

	/**
	 * @param array page, max lines, records, appcode, databuffer, rowset
	 */
	private void initJson(Object[] array) {
		{ //paging statistics
			// Each slot is parsed through its string form, so both numbers and numeric strings
			// work, while a non-numeric value throws NumberFormatException.
			this.page = array[0] != null ? Integer.parseInt(array[0] + "") : 0;
			int maxlines = array[1] != null ? Integer.parseInt(array[1] + "") : 0;
			this.records = array[2] != null ? Integer.parseInt(array[2] + "") : 0;

			this.total = 0;
			// Rounds up: 25 records with 10 per page give 25 % 10 = 5, so 2 + 1 = 3 pages, while
			// 20 records give exactly 2. A page size of 0 leaves total at 0 and avoids dividing by
			// zero.
			if (maxlines != 0)
				total = records % maxlines == 0 ? records / maxlines : records / maxlines + 1;
		}

		{//return code and message
			appcode = array[3] + "";
			databuffer = array[4] + "";
		}

		//data
		try {
			// A null rowset yields an empty data array instead of calling the converter.
			data = array[5] == null ? new JSONArray() : AplUtils.rowsetToLineOrBar((CachedRowSet) array[5]);
			JSONObject innerJson = new JSONObject();
			{
				innerJson.put(KEY_PAGE.getName(), page);
				innerJson.put(KEY_TOTAL.getName(), total);
				innerJson.put(KEY_RECORDS.getName(), records);
				innerJson.put(KEY_DATA.getName(), data);
			}

			{
				json.put(KEY_APPCODE.getName(), appcode);
				json.put(KEY_DATABUFFER.getName(), databuffer);
				json.put(KEY_RESULTLIST.getName(), innerJson);
			}
		} catch (IllegalDataFormatException e) {
			// The fallback stores an empty resultlist array in place of the nested paging object,
			// so consumers see a different shape on error.
			appcode = RetCodes.ERR_BAD_DATA_FORMAT + "";
			databuffer = "数据格式错误！";
			resultlist = new JSONArray();

			{
				json.put(KEY_APPCODE.getName(), appcode);
				json.put(KEY_DATABUFFER.getName(), databuffer);
				json.put(KEY_RESULTLIST.getName(), resultlist);
			}

			e.printStackTrace();
		}
	}

	private void initJson(Object[] array, String[] fieldNames) {
		{ //paging statistics
			this.page = array[0] != null ? Integer.parseInt(array[0] + "") : 0;
			int maxlines = array[1] != null ? Integer.parseInt(array[1] + "") : 0;
			this.records = array[2] != null ? Integer.parseInt(array[2] + "") : 0;

			this.total = 0;
			if (maxlines != 0)
				total = records % maxlines == 0 ? records / maxlines : records / maxlines + 1;
		}

		{//return code and message
			appcode = array[3] + "";
			databuffer = array[4] + "";
		}

		//data
		try {
			// Same as the one-argument variant, except that the converter also receives
			// fieldNames.
			data = array[5] == null ? new JSONArray() : AplUtils.rowsetToLineOrBar((CachedRowSet) array[5], fieldNames);
			JSONObject innerJson = new JSONObject();
			{
				innerJson.put(KEY_PAGE.getName(), page);
				innerJson.put(KEY_TOTAL.getName(), total);
				innerJson.put(KEY_RECORDS.getName(), records);
				innerJson.put(KEY_DATA.getName(), data);
			}

			{
				json.put(KEY_APPCODE.getName(), appcode);
				json.put(KEY_DATABUFFER.getName(), databuffer);
				json.put(KEY_RESULTLIST.getName(), innerJson);
			}
		} catch (IllegalDataFormatException e) {
			appcode = RetCodes.ERR_BAD_DATA_FORMAT + "";
			databuffer = "数据格式错误！";
			resultlist = new JSONArray();

			{
				json.put(KEY_APPCODE.getName(), appcode);
				json.put(KEY_DATABUFFER.getName(), databuffer);
				json.put(KEY_RESULTLIST.getName(), resultlist);
			}

			e.printStackTrace();
		}
	}
}
