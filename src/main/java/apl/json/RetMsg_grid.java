/*
 * Builds a paged grid response. initJson reads a six-slot array (page, rows per page, record
 * count, appcode, databuffer, rowset) and derives the page count. It converts the rowset with
 * AplUtils.rowsetToJSONArray and nests page, total, records and data in an inner object stored
 * under the result-list key of the inherited json. The setters read that inner object back from
 * json, so they rely on initJson having stored it; the constructors without an array never call
 * initJson. The static helpers build failure replies with zero paging and an empty data array.
 */
package apl.json;

import apl.enums.ENUM_ExchangeDataFormat;
import apl.enums.ENUM_ParamKeys;
import apl.util.AplUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.sql.rowset.CachedRowSet;

/**
 * resultlist项为Grid JqGrid类型数据
 */
public class RetMsg_grid extends RetMsg {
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
	public RetMsg_grid(Object[] array,ENUM_ExchangeDataFormat edf) {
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
	public RetMsg_grid(Object[] array,ENUM_ExchangeDataFormat edf,boolean isExcludeNullValue) {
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
	
	public RetMsg_grid() {
		super();
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;			
	}	
	/**
	 * 默认初始化参数JSON构造方法
	 */
	public RetMsg_grid(boolean isExcludeNullValue) {
		super();
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;			
	}

	/**
	 * 默认初始化参数JSON构造方法
	 * @param array length=6 (page,maxnum,records,appcode,databuffer,resultlist)
	 */
	public RetMsg_grid(Object[] array) {
		super();
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
		initJson(array);
	}
	
	public RetMsg_grid(Object[] array,boolean isExcludeNullValue) {
		super();
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
		initJson(array);
	}
	
	/**
	 * Null slots 0 to 2 count as 0, and non-null ones are parsed from their string form. So 5, 5L
	 * or "5" parse, while 5.0 or "abc" throw NumberFormatException out of the constructor.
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
		data = array[5] == null?new JSONArray():AplUtils.rowsetToJSONArray((CachedRowSet)array[5]);
		//JqGrid数据包装 
		JSONObject innerJson = new JSONObject();
		// total is records divided by rows per page, rounded up: 45 records at 10 per page give 4
		// pages, 40 give 4, and 0 rows per page gives 0 pages instead of dividing by zero. A
		// non-null slot 5 must be a CachedRowSet or the cast above throws ClassCastException.
		innerJson.put(ENUM_ParamKeys.KEY_PAGE.getName(), page);
		innerJson.put(ENUM_ParamKeys.KEY_TOTAL.getName(), total);
		innerJson.put(ENUM_ParamKeys.KEY_RECORDS.getName(), records);
		innerJson.put(ENUM_ParamKeys.KEY_DATA.getName(), data);
		
		//通用属性设置
		json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), appcode);
		json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), databuffer);
		// The result-list key holds the paging object rather than a flat array, which is where the
		// setters below look for it.
		json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), innerJson);
		
	}

	public int getPage() {
		return page;
	}

	/**
	 * Each setter updates both the field and the matching key of the stored inner object, so the
	 * getters and the JSON output agree.
	 */
	public void setPage(int page) {
		this.page = page;
		json.getJSONObject(ENUM_ParamKeys.KEY_RESULTLIST.getName()).put(ENUM_ParamKeys.KEY_PAGE.getName(), page);
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
		json.getJSONObject(ENUM_ParamKeys.KEY_RESULTLIST.getName()).put(ENUM_ParamKeys.KEY_TOTAL.getName(), total);
	}

	public int getRecords() {
		return records;
	}

	public void setRecords(int records) {
		this.records = records;
		json.getJSONObject(ENUM_ParamKeys.KEY_RESULTLIST.getName()).put(ENUM_ParamKeys.KEY_RECORDS.getName(), records);
	}

	public JSONArray getData() {
		return data;
	}

	/**
	 * The array is put into the inner object by reference, so later changes to it show up in the
	 * output.
	 */
	public void setData(JSONArray data) {
		this.data = data;
		json.getJSONObject(ENUM_ParamKeys.KEY_RESULTLIST.getName()).put(ENUM_ParamKeys.KEY_DATA.getName(), data);
	}
	
	public static RetMsg_grid genFailMsg_2(){
		// Slots 0 to 2 are zero and slot 5 is left null, so initJson produces page, total and
		// records of 0 and an empty data array. The placeholder appcode and empty databuffer are
		// then followed by setAppcode and setDatabuffer calls.
		Object[] os = new Object[6];os[0]=0;os[1]=0;os[2]=0;
		os[3]=-1;os[4]="";
		RetMsg_grid ret = new RetMsg_grid(os);
		ret.setAppcode("-1");
		ret.setDatabuffer("失败！");
		return ret;
	}
	
	/**
	 * The same zero-paging reply as genFailMsg_2, but with the caller's code, converted to text,
	 * and the caller's message.
	 */
	public static RetMsg_grid genFailMsg_3(int appCode ,String msg){
		Object[] os = new Object[6];os[0]=0;os[1]=0;os[2]=0;
		os[3]=-1;os[4]="";
		RetMsg_grid ret = new RetMsg_grid(os);
		ret.setAppcode(appCode+"");
		ret.setDatabuffer(msg);
		return ret;
	}
	
	/**
	 * Exposes genFailMsg_3 under the base RetMsg type.
	 */
	public static RetMsg genFailMsg(int i, String s) {
		return genFailMsg_3(i,s);
	}

	public static RetMsg genFailMsg() {
		return genFailMsg_2();
	}
	
}
