/*
 * Declares inserts of customer posts and of post feedback, which both take an account id and a
 * CustomerPost and declare DatabaseException. It also declares a count by customer, creator and
 * registration date.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.CustomerPost;

import java.util.Date;

import javax.sql.DataSource;

/**
 * Data access of customer post; implemented by CustomerPostDAO.
 */
public interface ICustomerPostDAO {

	void setDataSource(DataSource dataSource);

	Long insertCustomerPost(Long accountId, CustomerPost cusPost) throws DatabaseException;

	Long insertCustomerPostFeedback(Long accountId, CustomerPost cusPost) throws DatabaseException;

	int countCustomerPostByCreateId(Long customerId, Long createId, Date regDttm);
}
