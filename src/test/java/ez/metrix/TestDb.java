package ez.metrix;

import ez.metrix.manager.BaseManager;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Date;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;

/**
 * The test database: the worker's own "dataSource" bean, on the schema that .ci/setup-db loads.
 */
public class TestDb {

	public static final JdbcTemplate jdbc = new JdbcTemplate(BaseManager.context.getBean("dataSource", DataSource.class));

	/** Empties the tables a test writes. */
	public static void clear(String... tables) {
		for (String table : tables) {
			jdbc.update("delete from " + table);
		}
	}

	/** Sets one option of the options table. */
	public static void option(String key, String value) {
		jdbc.update("replace into tbl_ez_options (option_key, option_value) values (?, ?)", key, value);
	}

	/** Inserts a row from column, value pairs and returns its generated id (0 without one). */
	public static long insert(String table, Object... columnsAndValues) {
		StringBuilder columns = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			columns.append(i > 0 ? ", " : "").append(columnsAndValues[i]);
			marks.append(i > 0 ? ", ?" : "?");
		}
		GeneratedKeyHolder key = new GeneratedKeyHolder();
		jdbc.update(connection -> {
			PreparedStatement statement = connection.prepareStatement("insert into " + table + " (" + columns + ") values (" + marks + ")",
					Statement.RETURN_GENERATED_KEYS);
			for (int i = 1; i < columnsAndValues.length; i += 2) {
				Object value = columnsAndValues[i];
				statement.setObject(i / 2 + 1, value instanceof Date ? new java.sql.Timestamp(((Date) value).getTime()) : value);
			}
			return statement;
		}, key);
		return key.getKey() == null ? 0 : key.getKey().longValue();
	}

	/** The date that many days from now (negative: in the past). */
	public static Date days(int days) {
		return new Date(System.currentTimeMillis() + days * 86400000L);
	}
}
