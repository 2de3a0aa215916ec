package apl.entity.interfaces;

import java.util.List;

/**
 * 分页实体接口：具备分页属性，封装分页查询参数和返回参数
 */
public interface IPage_enty {
	
	/**
	 * 获取当前页
	 * @return 当前页
	 */
	int getPage();
	
	/**
	 * 设置当前页
	 * @param page
	 */
	void setPage(int page);
	
	/**
	 * 获取每页多少行
	 * @return 每页行数
	 */
	int getRows();
	
	/**
	 * 设置每页多少行
	 * @param rows
	 */
	void setRows(int rows);
	
	/**
	 * 获取记录总数
	 * @return 记录总数
	 */
	int getRecords();
	
	/**
	 * 设置记录总数
	 * @param records
	 */
	void setRecords(int records);

	/**
	 * 返回选取的字段
	 * @return 选取的字段
	 */
	List<String> selectFields();
}
