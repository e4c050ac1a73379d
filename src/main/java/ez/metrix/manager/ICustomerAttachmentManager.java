/*
 * Declares create, read, update, delete and filtered listing of customer attachments, each scoped
 * by account id. All methods except the total-count query declare DatabaseException.
 */
package ez.metrix.manager;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.CustomerAttachment;
import ez.metrix.entity.contract.CustomerAttachmentContract;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Manager of customer attachment; implemented by CustomerAttachmentManager.
 */
public interface ICustomerAttachmentManager extends BaseManager {

	Long insertCustomerAttachment(Long accountId, CustomerAttachment customerAttachment) throws DatabaseException;

	int updateCustomerAttachment(Long accountId, CustomerAttachment customerAttachment) throws DatabaseException;

	CustomerAttachmentContract getCustomerAttachment(Long accountId, Long attachmentId) throws DatabaseException;

	/**
	 * Pages by views and pageNumber. getTotalRecordListCustomerAttachment takes the same filters
	 * without sorting or paging, so keep both signatures in step when adding a filter.
	 */
	Collection<CustomerAttachmentContract> getListCustomerAttachment(Long accountId, String keyword, Long customerId, Long assignId, Long createId, Long followerId, Date fromDate, Date toDate, String orderBy, String order, int views, int pageNumber) throws DatabaseException;

	int deleteCustomerAttachment(Long accountId, Long attachmentId) throws DatabaseException;

	int getTotalRecordListCustomerAttachment(Long accountId, String keyword, Long customerId, Long assignId, Long createId, Long followerId, Date fromDate, Date toDate);

	/**
	 * Returns a List, whereas the filtered listing returns a Collection.
	 */
	List<CustomerAttachmentContract> getCustomerAttachmentByTaskId(Long accountId, Long taskId) throws DatabaseException;
}
