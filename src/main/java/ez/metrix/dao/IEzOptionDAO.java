/*
 * Declares one read of EzOption rows that takes no argument.
 */
package ez.metrix.dao;

import ez.metrix.entity.EzOption;

import java.util.List;

import javax.sql.DataSource;

public interface IEzOptionDAO {

	void setDataSource(DataSource dataSource);

	List<EzOption> getListEzOption();
}
