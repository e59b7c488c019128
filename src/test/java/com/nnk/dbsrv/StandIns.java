/*
 * Test helper shared by the dbsrv, client and batch tests. start launches stubs.Main with
 * stubs/stubs.properties, and schema loads config/schema.sql into the database the main settings
 * name. settings writes an altered copy of config/database-dbsrv.properties, so a test can point a
 * DatabaseManager at other ports, names or timeouts.
 */
package com.nnk.dbsrv;

import com.nnk.dbsrv.bean.DBSrvSet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.DriverManager;
import java.util.Properties;

/** starts the stand-ins in-process and writes settings files for the tests */
public class StandIns {
	/**
	 * IF NOT EXISTS lets each test class run it again without error.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS DriverTest (id INT AUTO_INCREMENT PRIMARY KEY, "
			+ "name VARCHAR(32), amount BIGINT, created DATETIME)";

	public static void start() throws IOException {
		stubs.Main.start("stubs/stubs.properties");
	}

	/** runs config/schema.sql on the database config/database.properties names */
	public static void schema() throws Exception {
		DBSrvSet set = new DBSrvSet("config/database.properties");
		String sql = new String(Files.readAllBytes(Paths.get("config/schema.sql")), StandardCharsets.UTF_8);
		try (java.sql.Connection connection = DriverManager.getConnection(set.getUrl(), set.getUserName(), set.getPassword())) {
			// Splitting on every semicolon means the script may use semicolons only between
			// statements; a blank piece, such as the one after the final semicolon, is skipped.
			for (String statement : sql.split(";")) {
				if (!statement.trim().isEmpty()) {
					connection.createStatement().execute(statement);
				}
			}
		}
	}

	/** config/database-dbsrv.properties with the given keys changed, as a temporary file */
	public static String settings(String... keysAndValues) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream("config/database-dbsrv.properties")) {
			properties.load(in);
		}
		for (int i = 0; i < keysAndValues.length; i += 2) {
			properties.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		File file = File.createTempFile("dbsrv", ".properties");
		// The copy is deleted when the JVM exits, not when the test ends.
		file.deleteOnExit();
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		}
		return file.getPath();
	}
}
