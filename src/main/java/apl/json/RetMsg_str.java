package apl.json;

import apl.enums.ENUM_ParamKeys;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * @apiDefine none
 * @apiSuccess (none) {String} none -
 */
/**
 * @apiDefine none_JSON
 * @apiSuccess (none) (json) {Number} appcode 返回状态代码 <samp>0</samp>：成功；<samp>1</samp>：密码错误；<samp>-1</samp>：失败
 * @apiSuccess (none) (json) {String} databuffer 返回说明
 * @apiSuccess (none) (json) {String} resultlist 返回结果集
 */
/**
 * str 返回结果封装（json）
 */
public class RetMsg_str {
	
	/** json */
	protected JSONObject json = new JSONObject();
	
	/** 返回状态代码 */
	protected String appcode;
	/** 返回说明 */
	protected String databuffer;
	/** 是否过滤值为空的属性 */
	protected boolean isExcludeNullValue;
	
	/**
	 * The no-argument form leaves isExcludeNullValue false and json empty.
	 */
	public RetMsg_str() {
		super();
	}
	
	/**
	 * The three strings are stored as given, with no conversion.
	 */
	public RetMsg_str(String appcode, String databuffer, String resultlist) {
		super();
		this.isExcludeNullValue = true;
		this.initJson(appcode, databuffer, resultlist);
	}
	
	private void initJson(String appcode, String databuffer, String resultlist){
		this.json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), appcode);
		this.json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), databuffer);
		this.json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), resultlist);
	}
	
	@Override
	public String toString() {
		String ret = "";
		if(isExcludeNullValue){
			// Without WriteMapNullValue fastjson drops keys whose value is null, so a null
			// argument makes its key disappear from the output.
			ret = JSON.toJSONString(json, SerializerFeature.UseISO8601DateFormat);
		}else{
			ret = JSON.toJSONString(json, SerializerFeature.UseISO8601DateFormat, SerializerFeature.WriteMapNullValue);
		}
		return ret;
	}
	
}
