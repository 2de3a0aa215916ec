/*
 * Builds a response message whose result list holds JSON made from arbitrary objects. Each
 * constructor records the exchange format and the null-value flag. On the JSON path it runs
 * initJson, which reads appcode, databuffer and an optional payload from a positional array and
 * writes all three into the inherited json object.
 */
package apl.json;

import apl.enums.ENUM_ExchangeDataFormat;
import apl.enums.ENUM_ParamKeys;
import apl.util.AplUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON格式 resultlist项为Enty(Object)
 */
public class RetMsg_enty extends RetMsg {

	/**
	 * Only EDF_JSON fills the message; for any other format the constructor sets edf and the flag
	 * and returns with the json object unfilled.
	 */
	public RetMsg_enty(Object[] array,ENUM_ExchangeDataFormat edf) {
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
	
	public RetMsg_enty(Object[] array,ENUM_ExchangeDataFormat edf,boolean isExcludeNullValue) {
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
	public RetMsg_enty(Object[] array) {
		super();
		edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
		initJson(array);
	}
	
	public RetMsg_enty(Object[] array, boolean isExcludeNullValue) {
		super();
		edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
		initJson(array);
	}

	/**
	 * The array needs at least two slots. String concatenation turns a null appcode or databuffer
	 * into the text "null" instead of failing.
	 */
	private void initJson(Object[] array){
		
		//appcode
		appcode = array[0]+"";
		//databuffer
		databuffer = array[1]+"";
		//resultList
		
		resultlist = new JSONArray();
				
		// A two-slot array or a null third slot leaves resultlist as an empty array. A payload
		// that converts to a JSONObject becomes the only item, while a JSONArray result replaces
		// the list outright; any other JSON type is dropped and the list stays empty.
		if (array.length > 2 && array[2] != null) {
			
			JSON json = AplUtils.entyToJSON(array[2]);
			if(json instanceof JSONObject){
				resultlist.add(json);
			}else if(json instanceof JSONArray){
				resultlist = (JSONArray)json;
			}
			
		}
		
		
		//通用属性设置
		json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), appcode);
		json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), databuffer);
		json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), resultlist);
		
	}
}
