/*
 * Declares inserting a customer post, which may throw DatabaseException, and counting posts by
 * customer, creator and date.
 */
package ez.metrix.manager;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.CustomerPost;

import java.util.Date;

/**
 * Manager of customer posts; implemented by CustomerPostManager.
 */
public interface ICustomerPostManager extends BaseManager {

	Long insertCustomerPost(Long accountId, CustomerPost customerPost) throws DatabaseException;

	int countCustomerPostByCreateId(Long customerId, Long createId, Date regDttm);
}
