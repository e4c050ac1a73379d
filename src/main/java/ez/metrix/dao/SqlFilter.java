package ez.metrix.dao;

import ez.metrix.utils.string.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

/**
 * Builds the where clause of a search. A filter is added only when its value is set, so a neutral
 * value (null, a blank string, or a number below 1 such as -1) leaves that filter open. Every
 * value is bound as a named parameter.
 */
class SqlFilter {

	private static final Pattern ORDER_CLAUSE = Pattern.compile(
			"(?i)\\s*order\\s+by\\s+[A-Za-z_][A-Za-z0-9_.]*(\\s+(asc|desc))?(\\s*,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(asc|desc))?)*\\s*");
	private static final Pattern GROUP_BY_CLAUSE = Pattern.compile(
			"(?i)\\s*group\\s+by\\s+[A-Za-z_][A-Za-z0-9_.]*(\\s*,\\s*[A-Za-z_][A-Za-z0-9_.]*)*\\s*");

	private final StringBuilder sql;
	private final Map<String, Object> values = new HashMap<String, Object>();

	/**
	 * Starts from a select that ends in a where clause, for example "... where account_id = :accountId".
	 */
	SqlFilter(String select) {
		this.sql = new StringBuilder(select);
	}

	static boolean isSet(Object value) {
		if (value instanceof String) {
			return !StringUtils.isNull((String) value);
		}
		if (value instanceof Number) {
			return ((Number) value).longValue() > 0;
		}
		return value != null;
	}

	/** Binds a value that the select itself names. */
	SqlFilter value(String name, Object value) {
		values.put(name, value);
		return this;
	}

	/** Adds a condition that needs no value. */
	SqlFilter where(String condition) {
		sql.append(" and ").append(condition);
		return this;
	}

	/** Adds a condition whose :v stands for the value, when the value is set. */
	SqlFilter where(String condition, Object value) {
		if (isSet(value)) {
			String name = "p" + values.size();
			sql.append(" and ").append(condition.replace(":v", ":" + name));
			values.put(name, value);
		}
		return this;
	}

	/** column = value, when the value is set. */
	SqlFilter equal(String column, Object value) {
		return where(column + " = :v", value);
	}

	/** A date range on a column; either bound may be null. */
	SqlFilter range(String column, Object from, Object to) {
		return where(column + " >= :v", from).where(column + " <= :v", to);
	}

	/** Any of the columns contains the keyword. */
	SqlFilter keyword(String keyword, String... columns) {
		if (isSet(keyword)) {
			StringBuilder condition = new StringBuilder("(");
			for (int i = 0; i < columns.length; i++) {
				condition.append(i > 0 ? " or " : "").append(columns[i]).append(" like :v");
			}
			where(condition.append(")").toString(), "%" + keyword + "%");
		}
		return this;
	}

	/** Appends a clause the caller passes, which must be a group by, or an order by. */
	SqlFilter append(String clause, boolean groupBy) {
		if (isSet(clause)) {
			if (!(groupBy ? GROUP_BY_CLAUSE : ORDER_CLAUSE).matcher(clause).matches()) {
				throw new IllegalArgumentException("Invalid SQL fragment: " + clause);
			}
			sql.append(" ").append(clause.trim());
		}
		return this;
	}

	/**
	 * "order by column direction" from a column and a direction given apart, or null without a
	 * column; append checks it.
	 */
	static String orderClause(String orderBy, String order) {
		return isSet(orderBy) ? "order by " + orderBy + (isSet(order) ? " " + order : "") : null;
	}

	/** One page of rows, when both the page size and the page (from 1) are set. */
	SqlFilter page(int itemsPerPage, int currentPage) {
		if (itemsPerPage > 0 && currentPage > 0) {
			sql.append(" limit ").append((currentPage - 1) * itemsPerPage).append(", ").append(itemsPerPage);
		}
		return this;
	}

	String sql() {
		return sql.toString();
	}

	SqlParameterSource parameters() {
		return new MapSqlParameterSource(values);
	}
}
