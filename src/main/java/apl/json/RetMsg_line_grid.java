/*
 * Combines the grid paging wrapper with line-chart conversion. initJson reads page, rows per page
 * and record count from slots 0 to 2, derives the page count and converts the rowset in slot 5
 * with AplUtils.rowsetToLineOrBar, with categories in the second overload. It nests page, total,
 * records and data under the result-list key of the inherited json, alongside appcode and
 * databuffer. The JSON-default constructors pass the array to the parent constructor before
 * running initJson. A format error from the converter writes a flat empty list with the bad-data
 * code instead of the paging object.
 */
package apl.json;

import apl.enums.ENUM_ExchangeDataFormat;
import apl.enums.ENUM_ParamKeys;
import apl.exception.IllegalDataFormatException;
import apl.exception.RetCodes;
import apl.util.AplUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.sql.rowset.CachedRowSet;

/**
 * resultlist项为Grid JqGrid类型数据
 */
public class RetMsg_line_grid extends RetMsg {
	//page
	protected int page;
	//total
	protected int total;
	//records
	protected int records;
	//data
	protected JSONArray data;
	/**
	 * Only EDF_JSON fills the message; other formats leave it unfilled.
	 */
	public RetMsg_line_grid(Object[] array,ENUM_ExchangeDataFormat edf) {
		super();
		this.edf = edf;
		this.isExcludeNullValue = true;
		switch (edf) {
		case EDF_JSON:
			initJson(array);
			break;
		case EDF_XML:
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * 扩展参数JSON构造方法
	 * @param array length=6 (page,maxnum,records,appcode,databuffer,resultlist)
	 * @param edf
	 * @param isExcludeNullValue
	 */
	public RetMsg_line_grid(Object[] array,ENUM_ExchangeDataFormat edf,boolean isExcludeNullValue) {
		super();
		this.edf = edf;
		this.isExcludeNullValue = isExcludeNullValue;
		switch (edf) {
		case EDF_JSON:
			initJson(array);
			break;
		case EDF_XML:
			
			break;

		default:
			break;
		}
	}

	/**
	 * 默认初始化参数JSON构造方法
	 * @param array length=6 (page,maxnum,records,appcode,databuffer,resultlist)
	 */
	public RetMsg_line_grid(Object[] array) {
		// The array goes to the parent constructor first; edf, the null flag and initJson follow.
		super(array);
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
		initJson(array);
	}
	
	public RetMsg_line_grid(Object[] array,boolean isExcludeNullValue) {
		super(array);
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
		initJson(array);
	}
	
	/**
	 * Unlike the JSON-default constructors, the format-taking ones call super() without the array.
	 */
	public RetMsg_line_grid(Object[] array,ENUM_ExchangeDataFormat edf,String[] categories) {
		super();
		this.edf = edf;
		this.isExcludeNullValue = true;
		switch (edf) {
		case EDF_JSON:
			initJson(array,categories);
			break;
		case EDF_XML:
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * 扩展参数JSON构造方法
	 * @param array length=6 (page,maxnum,records,appcode,databuffer,resultlist)
	 * @param edf
	 * @param isExcludeNullValue
	 */
	public RetMsg_line_grid(Object[] array,ENUM_ExchangeDataFormat edf,String[] categories,boolean isExcludeNullValue) {
		super();
		this.edf = edf;
		this.isExcludeNullValue = isExcludeNullValue;
		switch (edf) {
		case EDF_JSON:
			initJson(array,categories);
			break;
		case EDF_XML:
			
			break;

		default:
			break;
		}
	}

	/**
	 * 默认初始化参数JSON构造方法
	 * @param array length=6 (page,maxnum,records,appcode,databuffer,resultlist)
	 */
	public RetMsg_line_grid(Object[] array,String[] categories) {
		super(array);
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
		initJson(array,categories);
	}
	
	public RetMsg_line_grid(Object[] array,String[] categories,boolean isExcludeNullValue) {
		super(array);
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
		initJson(array,categories);
	}
	
	/**
	 * Null slots 0 to 2 read as 0; otherwise their string form must parse as an int. Page count
	 * rounds up: 23 records at 10 rows per page give 3 pages, and 0 rows per page gives 0 pages.
	 */
	private void initJson(Object[] array){
				
		//空判定处理
		//page
		page = array[0] == null?0:Integer.parseInt(array[0]+"");
		//maxnum
		int maxlines = array[1] == null?0:Integer.parseInt(array[1]+"");
		//recordnum
		records = array[2] == null?0:Integer.parseInt(array[2]+"");
		//page_num计算
		if(maxlines != 0) total  = records%maxlines == 0?records/maxlines:records/maxlines+1;
		else total = 0;
		//appcode
		appcode = array[3]+"";
		//databuffer
		databuffer = array[4]+"";
		//resultList
		try {
			// All JSON writes sit inside the try, so on a format error none of the paging object
			// is stored. The page, total and records fields still keep their parsed values. A null
			// slot 5 skips conversion and gives an empty data array.
			data = array[5] == null?new JSONArray():AplUtils.rowsetToLineOrBar((CachedRowSet)array[5]);
			JSONObject innerJson = new JSONObject();
			innerJson.put(ENUM_ParamKeys.KEY_PAGE.getName(), page);
			innerJson.put(ENUM_ParamKeys.KEY_TOTAL.getName(), total);
			innerJson.put(ENUM_ParamKeys.KEY_RECORDS.getName(), records);
			innerJson.put(ENUM_ParamKeys.KEY_DATA.getName(), data);
			
			//通用属性设置
			json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), appcode);
			json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), databuffer);
			json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), innerJson);
		} catch (IllegalDataFormatException e) {
			// The error reply puts the empty array under the result-list key directly, with no
			// page, total or records wrapper. The appcode and databuffer read from the array are
			// replaced, and the data field is not assigned on this path.
			appcode = RetCodes.ERR_BAD_DATA_FORMAT + "";
			databuffer = "数据格式错误！";
			//非标准格式
			resultlist = new JSONArray();
			json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), appcode);
			json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), databuffer);
			json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), resultlist);
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Mirrors the one-argument overload; the only difference is that categories go to the
	 * converter.
	 */
	private void initJson(Object[] array,String[] categories){
		//空判定处理
		//page
		page = array[0] == null?0:Integer.parseInt(array[0]+"");
		//maxnum
		int maxlines = array[1] == null?0:Integer.parseInt(array[1]+"");
		//recordnum
		records = array[2] == null?0:Integer.parseInt(array[2]+"");
		//page_num计算
		if(maxlines != 0) total  = records%maxlines == 0?records/maxlines:records/maxlines+1;
		else total = 0;
		//appcode
		appcode = array[3]+"";
		//databuffer
		databuffer = array[4]+"";
		//resultList
		try {
			// When slot 5 is null, conversion is skipped, so categories have no effect and data is
			// an empty array.
			data = array[5] == null?new JSONArray():AplUtils.rowsetToLineOrBar((CachedRowSet)array[5],categories);
			JSONObject innerJson = new JSONObject();
			innerJson.put(ENUM_ParamKeys.KEY_PAGE.getName(), page);
			innerJson.put(ENUM_ParamKeys.KEY_TOTAL.getName(), total);
			innerJson.put(ENUM_ParamKeys.KEY_RECORDS.getName(), records);
			innerJson.put(ENUM_ParamKeys.KEY_DATA.getName(), data);
			
			//通用属性设置
			json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), appcode);
			json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), databuffer);
			json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), innerJson);
		} catch (IllegalDataFormatException e) {
			// Same error reply as the one-argument overload: bad-data code, error text and a flat
			// empty result list.
			appcode = RetCodes.ERR_BAD_DATA_FORMAT + "";
			databuffer = "数据格式错误！";
			//非标准格式
			resultlist = new JSONArray();
			json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), appcode);
			json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), databuffer);
			json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), resultlist);
			e.printStackTrace();
		}
	}
	
}
