/*
 * Builds a line-chart response. Each constructor records the format and null flag, and on the JSON
 * path one of two initJson overloads runs. It reads appcode and databuffer from slots 0 and 1 and
 * converts the CachedRowSet in slot 2 with AplUtils.rowsetToLineOrBar, passing categories when
 * given. The converted list, or an empty array on a format error, is written with appcode and
 * databuffer into the inherited json object.
 */
package apl.json;

import apl.enums.ENUM_ExchangeDataFormat;
import apl.enums.ENUM_ParamKeys;
import apl.exception.IllegalDataFormatException;
import apl.exception.RetCodes;
import apl.util.AplUtils;

import com.alibaba.fastjson.JSONArray;

import javax.sql.rowset.CachedRowSet;

/**
 * resultlist项为line charts
 */
public class RetMsg_line extends RetMsg {	
	

	/**
	 * Only EDF_JSON fills the message; other formats return with nothing written.
	 */
	public RetMsg_line(Object[] array,ENUM_ExchangeDataFormat edf) {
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
	
	public RetMsg_line(Object[] array,ENUM_ExchangeDataFormat edf,boolean isExcludeNullValue) {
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
	 * @param array length=3 (appcode,databuffer,resultlist)
	 */
	public RetMsg_line(Object[] array) {
		super();
		edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
		initJson(array);
	}
	
	public RetMsg_line(Object[] array, boolean isExcludeNullValue) {
		super();
		edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
		initJson(array);
	}
	
	/**
	 * Categories reach the converter only on the JSON path; for other formats they are ignored.
	 */
	public RetMsg_line(Object[] array,ENUM_ExchangeDataFormat edf,String[] categories) {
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
	
	public RetMsg_line(Object[] array,ENUM_ExchangeDataFormat edf,String[] categories,boolean isExcludeNullValue) {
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
	
	public RetMsg_line(Object[] array, String[] categories) {
		super();
		edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
		initJson(array,categories);
	}
	
	public RetMsg_line(Object[] array, String[] categories, boolean isExcludeNullValue) {
		super();
		edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
		initJson(array,categories);
	}

	/**
	 * If the converter throws IllegalDataFormatException, the caller's appcode and databuffer are
	 * replaced by the bad-data code and an error text, and the list is emptied. The message is
	 * still written out as a complete error reply rather than the exception propagating.
	 */
	private void initJson(Object[] array){
		
		//appcode
		appcode = array[0]+"";
		//databuffer
		databuffer = array[1]+"";
		//resultList		
		try {
			// Slot 2 is cast without a null check. A value that is not a CachedRowSet throws
			// ClassCastException, which this catch does not handle.
			resultlist = AplUtils.rowsetToLineOrBar((CachedRowSet)array[2]);
		} catch (IllegalDataFormatException e) {
			appcode = RetCodes.ERR_BAD_DATA_FORMAT + "";
			databuffer = "数据格式错误！";
			//非标准格式
			resultlist = new JSONArray();
			e.printStackTrace();
		}
		
		//通用属性设置
		json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), appcode);
		json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), databuffer);
		json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), resultlist);
		
	}
	
	/**
	 * Same flow as the one-argument overload, except the categories array goes to the converter
	 * along with the rowset.
	 */
	private void initJson(Object[] array,String[] categories){
	
		//appcode
		appcode = array[0]+"";
		//databuffer
		databuffer = array[1]+"";
		//resultList		
		try {
			resultlist = AplUtils.rowsetToLineOrBar((CachedRowSet)array[2],categories);
		} catch (IllegalDataFormatException e) {
			appcode = RetCodes.ERR_BAD_DATA_FORMAT + "";
			databuffer = "数据格式错误！";
			//非标准格式
			resultlist = new JSONArray();
			e.printStackTrace();
		}
		
		//通用属性设置
		json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), appcode);
		json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), databuffer);
		json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), resultlist);
		
	}

}
