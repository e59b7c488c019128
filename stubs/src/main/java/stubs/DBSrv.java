package stubs;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nnk.msgsrv.server.Request;

/**
 * Stand-in for the maker's DBSrv: an app on MsgSrv that runs every SQL it
 * receives on MariaDB over JDBC and answers in the form of the command it got
 * (DBQuery, NNKQuery, NewNNKQuery). NULL is sent as an empty value.
 */
public class DBSrv {
	static String url;
	static String user;
	static String password;
	private static final int FRAGMENT_SIZE = 1000;
	private Connection connection;

	/** the outcome of one SQL */
	private static class Result {
		String[] columns;
		List<String> rows = new ArrayList<String>();
		int affectRows;
		long lastInsertId;
		SQLException error;
	}

	private Result execute(String sql) {
		Result result = new Result();
		try {
			if (connection == null || !connection.isValid(1)) {
				connection = DriverManager.getConnection(url, user, password);
			}
			try (Statement statement = connection.createStatement()) {
				if (statement.execute(sql, Statement.RETURN_GENERATED_KEYS)) {
					ResultSet rs = statement.getResultSet();
					int count = rs.getMetaData().getColumnCount();
					result.columns = new String[count];
					for (int i = 1; i <= count; i++) {
						result.columns[i - 1] = rs.getMetaData().getColumnLabel(i);
					}
					while (rs.next()) {
						String[] values = new String[count];
						for (int i = 1; i <= count; i++) {
							values[i - 1] = rs.getString(i) == null ? "" : rs.getString(i);
						}
						result.rows.add(String.join("~", values));
					}
					result.affectRows = result.rows.size();
				} else {
					result.affectRows = statement.getUpdateCount();
					ResultSet keys = statement.getGeneratedKeys();
					result.lastInsertId = keys.next() ? keys.getLong(1) : 0;
				}
			}
		} catch (SQLException e) {
			result.error = e;
		}
		return result;
	}

	private static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	private static String decode(String text) {
		return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
	}

	/** DBQuery ConnId=&lt;id&gt; Sql=&lt;base64 sql&gt; */
	public void dbQuery(Request request) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (String pair : request.getContent().trim().split(" +")) {
			params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		}
		String to = request.getSource();
		String connId = params.get("ConnId");
		Result result = execute(decode(params.get("Sql")));
		if (result.error != null) {
			Map<String, Object> json = new LinkedHashMap<String, Object>();
			json.put("@type", result.error.getClass().getName());
			json.put("message", result.error.getMessage());
			json.put("SQLState", result.error.getSQLState());
			json.put("errorCode", result.error.getErrorCode());
			request.write(to + " DBQueryHead ConnId=" + connId + " ACK=0 ackDesc=" + base64(JSON.toJSONString(json))
					+ " affectRows=0 fragmentNums=0 lastInsertId=0");
			return;
		}
		String data = result.rows.isEmpty() ? "" : base64(String.join("|", result.rows));
		int fragments = (data.length() + FRAGMENT_SIZE - 1) / FRAGMENT_SIZE;
		request.write(to + " DBQueryHead ConnId=" + connId + " ACK=1 ackDesc= affectRows=" + result.affectRows
				+ " fragmentNums=" + fragments + " lastInsertId=" + result.lastInsertId
				+ (result.columns == null ? "" : " fieldsNames=" + base64(String.join("~", result.columns))));
		for (int i = 0; i < fragments; i++) {
			request.write(to + " DBQueryBody ConnId=" + connId + " FragmentNo=" + (i + 1) + " FragmentContent="
					+ data.substring(i * FRAGMENT_SIZE, Math.min(data.length(), (i + 1) * FRAGMENT_SIZE)));
		}
	}

	/** NNKQuery &lt;sn&gt; &lt;base64 sql&gt; 1 */
	public void nnkQuery(Request request) {
		String[] contents = request.getContent().trim().split(" +");
		String to = request.getSource();
		String sn = contents[0];
		Result result = execute(decode(contents[1]));
		if (result.error != null) {
			request.write(to + " NNKQueryHead " + sn + " 0 " + base64(result.error.getMessage()) + " 0 0 0 0 1");
			return;
		}
		int columns = result.columns == null ? 0 : result.columns.length;
		request.write(to + " NNKQueryHead " + sn + " 1 \"\" " + result.affectRows + " " + result.rows.size() + " "
				+ result.lastInsertId + " " + columns + " 1");
		for (int i = 0; i < result.rows.size(); i++) {
			String piece = (i == 0 ? String.join("~", result.columns) + "|" : "") + result.rows.get(i) + "|";
			request.write(to + " NNKQueryBody " + sn + " " + base64(piece));
		}
	}

	/** NewNNKQuery &lt;sn&gt; "&lt;sql&gt;" &lt;type&gt; &lt;connId&gt; */
	public void newNnkQuery(Request request) throws UnsupportedEncodingException {
		String content = request.getContent().trim();
		String to = request.getSource();
		int last = content.lastIndexOf(' ');
		int typeIndex = content.lastIndexOf(' ', last - 1);
		String sn = content.substring(0, content.indexOf(' '));
		String type = content.substring(typeIndex + 1, last);
		String sql = content.substring(sn.length(), typeIndex).trim();
		Result result = execute(sql.substring(1, sql.length() - 1));
		String message = result.error == null ? "" : result.error.getMessage();
		request.write(to + " NNKQueryHead " + sn + " " + (result.error == null ? 1 : 0) + " "
				+ (message.isEmpty() ? "NA" : URLEncoder.encode(message, "UTF-8")) + " " + result.affectRows + " "
				+ result.rows.size() + " " + result.lastInsertId + " "
				+ (result.columns == null ? 0 : result.columns.length) + " " + type + " "
				+ (result.columns == null ? "NA" : String.join("~", result.columns)));
		if (!result.rows.isEmpty()) {
			request.write(to + " NNKQueryBody " + sn + " " + String.join("|", result.rows));
		}
	}
}
