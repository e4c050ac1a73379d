package ez.metrix;

import ez.metrix.manager.BaseManager;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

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
}
