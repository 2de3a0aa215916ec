/*
 * Runs SQL through JDBC on a new DriverManager connection per call, built from SysConfig, and
 * returns rows as disconnected CachedRowSets so the connection can close at once. Parameters bind
 * by position from a list. SQL errors are logged through LoggerDal and turned into an empty row
 * set, -1, or a {-1, message} array instead of being thrown. executeProcdure builds its call from
 * an entity's fields and reads two OUT parameters, plus the rows unless the mode is POM_AD.
 */
package dal.db;

import dal.conf.SysConfig;
import dal.enums.ENUM_ParamOutModes;
import dal.log.LoggerDal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.LinkedList;
import java.util.List;

import javax.sql.RowSetMetaData;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

/**
 * 数据库操作：查询、更新和调用存储过程（连接设置见SysConfig）
 */
public class DbOperate {

	/**
	 * The row set is filled before try-with-resources closes the ResultSet, statement and
	 * connection, so callers read it offline.
	 */
	public CachedRowSet exeQuery(String sql, List<Object> params) {
		try (Connection conn = getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			setParams(ps, params);
			try (ResultSet rs = ps.executeQuery()) {
				return toRowSet(rs);
			}
		} catch (SQLException e) {
			LoggerDal.logError("dal.db.DbOperate.exeQuery", "", sql + "：" + e.getMessage());
			// An empty row set rather than null, so callers can iterate without a null check; the
			// failure shows only in the log.
			return emptyRowSet();
		}
	}

	public int exeUpdate(String sql, List<Object> params) {
		try (Connection conn = getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			setParams(ps, params);
			return ps.executeUpdate();
		} catch (SQLException e) {
			LoggerDal.logError("dal.db.DbOperate.exeUpdate", "", sql + "：" + e.getMessage());
			// -1 marks failure, apart from 0 rows updated.
			return -1;
		}
	}

	/**
	 * 输入参数为enty的非静态字段的值（按声明顺序），其后为输出参数appcode和databuffer
	 */
	public Object[] executeProcdure(String spname, Object enty, ENUM_ParamOutModes opmode) {
		List<Object> params = new LinkedList<Object>();
		try {
			// Only fields declared on the entity's own class count, not inherited ones; static
			// fields are skipped below.
			Field[] fields = enty.getClass().getDeclaredFields();
			Field.setAccessible(fields, true);
			for (int i = 0; i < fields.length; i++) {
				if (!Modifier.isStatic(fields[i].getModifiers())) {
					params.add(fields[i].get(enty));
				}
			}
		} catch (IllegalAccessException e) {
			return new Object[] { -1, e.getMessage() };
		}
		// For three input fields the text becomes {call name(?,?,?,?,?)}: one ? per input, then
		// two for the OUT parameters.
		StringBuffer sb = new StringBuffer("{call " + spname + "(");
		for (int i = 0; i < params.size(); i++) {
			sb.append("?,");
		}
		sb.append("?,?)}");
		// The OUT parameters sit right after the inputs: with three inputs appcode is at 4 and
		// databuffer at 5.
		int appcodeIndex = params.size() + 1;
		try (Connection conn = getConnection(); CallableStatement cs = conn.prepareCall(sb.toString())) {
			setParams(cs, params);
			cs.registerOutParameter(appcodeIndex, Types.INTEGER);
			cs.registerOutParameter(appcodeIndex + 1, Types.VARCHAR);
			// execute returns true when the first result is a result set, the only case in which
			// rows are read.
			boolean hasResultSet = cs.execute();
			if (opmode == ENUM_ParamOutModes.POM_AD) {
				return new Object[] { cs.getInt(appcodeIndex), cs.getString(appcodeIndex + 1) };
			}
			// the rows are read before the OUT parameters
			CachedRowSet crs = emptyRowSet();
			if (hasResultSet) {
				try (ResultSet rs = cs.getResultSet()) {
					crs = toRowSet(rs);
				}
			}
			return new Object[] { cs.getInt(appcodeIndex), cs.getString(appcodeIndex + 1), crs };
		} catch (SQLException e) {
			LoggerDal.logError("dal.db.DbOperate.executeProcdure", "", spname + "：" + e.getMessage());
			// Same two-element shape as a POM_AD reply, so callers can read [0] and [1] either
			// way.
			return new Object[] { -1, e.getMessage() };
		}
	}

	private Connection getConnection() throws SQLException {
		try {
			// Loads the driver class on every call so a driver that does not register itself is
			// known to DriverManager.
			Class.forName(SysConfig.jdbcDriver);
		} catch (ClassNotFoundException e) {
			throw new SQLException(e);
		}
		return DriverManager.getConnection(SysConfig.jdbcUrl, SysConfig.jdbcUser, SysConfig.jdbcPassword);
	}

	private void setParams(PreparedStatement ps, List<Object> params) throws SQLException {
		for (int i = 0; i < params.size(); i++) {
			ps.setObject(i + 1, params.get(i));
		}
	}

	private CachedRowSet toRowSet(ResultSet rs) throws SQLException {
		CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();
		crs.populate(rs);
		// an alias names its column, as Oracle's driver reports it
		RowSetMetaData md = (RowSetMetaData) crs.getMetaData();
		for (int i = 1; i <= md.getColumnCount(); i++) {
			// With SELECT BH AS "id" the label id differs from the name BH, so the column is
			// renamed id and lookups by the alias work; equalsIgnoreCase leaves case-only
			// differences alone.
			if (!md.getColumnLabel(i).equalsIgnoreCase(md.getColumnName(i))) {
				md.setColumnName(i, md.getColumnLabel(i));
			}
		}
		return crs;
	}

	private CachedRowSet emptyRowSet() {
		try {
			CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();
			// Gives the empty set explicit metadata with zero columns.
			crs.setMetaData(new RowSetMetaDataImpl());
			return crs;
		} catch (SQLException e) {
			// Failing to build a row set is not a query error, so it is thrown unchecked rather
			// than logged.
			throw new IllegalStateException(e);
		}
	}
}
