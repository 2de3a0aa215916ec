/*
 * Builds a response string by hand from appcode, databuffer and a resultlist array; toString
 * returns that text unchanged.
 */
package apl.json;

/**
 * strlist 返回结果封装（json）
 * <br>使用实例：返回值出现不规范json，即paramname："strlist"
 */
public class RetMsg_strlist {
	
	/** json */
	protected String strlist = "";
	
	/** 是否过滤值为空的属性 */
	protected boolean isExcludeNullValue;
	
	public RetMsg_strlist() {
		super();
	}
	
	public RetMsg_strlist(String appcode, String databuffer, String resultlist) {
		super();
		this.isExcludeNullValue = true;
		// resultlist is placed between brackets exactly as given, so "1,2" yields
		// "resultlist":[1,2].
		strlist = "{\"appcode\":\""+appcode+"\",\"databuffer\":\""+databuffer+"\",\"resultlist\":["+resultlist+"]}";
	}
	
	@Override
	public String toString() {
		return strlist;
	}
	
}
