/*
 * Runs SQL on a given Connection and turns each result row into an instance of the requested
 * class, using the inherited build mapping. find and list run any query. get builds a primary-key
 * query from the class's Table and Column annotations.
 */
package com.nnk.dbsrv.client.heleper;

import com.nnk.dbsrv.client.core.sql.DBManage;
import com.nnk.dbsrv.client.entity.OrderTimeLogVo;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public class DBSrvTemplate extends TemplateSupport {
	
	private Connection conn;
	
	public DBSrvTemplate(Connection conn) {
		this.conn = conn;
	}
	
	/**
	 * Returns the first mapped row, or null when the query returns none.
	 */
	public <T> T find(String sql, Class<T> clazz) throws SQLException {
		Statement statement = conn.createStatement();
		ResultSet rs = statement.executeQuery(sql);
		
		T t = null;
		List<T> vos = build(rs, clazz);
		if(!vos.isEmpty()) {
			return vos.get(0);
		}
		
		return t;
	}
	
	public <T> List<T> list(String sql, Class<T> clazz) throws SQLException {
		Statement statement = conn.createStatement();
		ResultSet rs = statement.executeQuery(sql);
		return build(rs, clazz);
	}
	
	/**
	 * clazz must carry Table, and the first PRIMARY_KEY field found gives the column. For example,
	 * table Orders with key id and argument 5 builds SELECT * FROM Orders WHERE id = 5. Returns
	 * null when no field is marked.
	 */
	public <T> T get(int id, Class<T> clazz) throws SQLException {
		String table = clazz.getAnnotation(Table.class).name();
		for (Field field : clazz.getDeclaredFields()) {
			Column column = field.getAnnotation(Column.class);
			if (column != null && column.type() == Column.Type.PRIMARY_KEY) {
				String name = "".equals(column.name()) ? field.getName() : column.name();
				return find("SELECT * FROM " + table + " WHERE " + name + " = " + id, clazz);
			}
		}
		return null;
	}
	
	
	/**
	 * Demo entry point that reads config/dbsrv.xml and queries through the DBSrvTest connection.
	 */
	public static void main(String[] args) throws SQLException {
		DBManage dbManage = new DBManage("config/dbsrv.xml");
		Connection connection = dbManage.getConnection("DBSrvTest");
		
		DBSrvTemplate template = new DBSrvTemplate(connection);
		
		OrderTimeLogVo vo = template.find("SELECT * FROM OrderTimeLog LIMIT 1;",OrderTimeLogVo.class);
		System.out.println(vo);
		
		List<OrderTimeLogVo> list = template.list("SELECT * FROM OrderTimeLog LIMIT 10;", OrderTimeLogVo.class);
		System.out.println(list.size());
		System.out.println(list);
		
	}
	
}
