package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;

import javax.sql.DataSource;

/**
 * Data access of loyalty program; implemented by LoyaltyProgramDAO.
 */
public interface ILoyaltyProgramDAO {

	void setDataSource(DataSource dataSource);

	int countNumOfUsingLoyatly() throws DatabaseException;

	int getTotalLoyatly() throws DatabaseException;
}
