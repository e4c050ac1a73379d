/*
 * Loads every option key and value from the options table through a named-parameter JDBC template
 * that is set up from the data source.
 */
package ez.metrix.dao;

import ez.metrix.dao.jdbc.mapper.EzOptionMapper;
import ez.metrix.entity.EzOption;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Reads the options table.
 */
public class EzOptionDAO implements IEzOptionDAO {

	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	public void setDataSource(DataSource dataSource) {
		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
	}

	/**
	 * Every option, in id order.
	 */
	@Override
	public List<EzOption> getListEzOption() {
		// The query has no placeholders, so an empty parameter source is passed, and
		// EzOptionMapper turns each row into an EzOption.
		return namedParameterJdbcTemplate.query("select option_id, option_key, option_value from tbl_ez_options order by option_id",
				new MapSqlParameterSource(), new EzOptionMapper());
	}
}
