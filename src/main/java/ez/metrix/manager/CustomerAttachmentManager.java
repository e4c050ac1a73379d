package ez.metrix.manager;

import ez.metrix.dao.ICustomerAttachmentDAO;
import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.CustomerAttachment;
import ez.metrix.entity.contract.CustomerAttachmentContract;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Handles customer attachments for one account at a time. Insert, update, single and task-based
 * lookup, paged search, count and delete each go to the CustomerAttachmentDAO bean with the same
 * arguments. The paged search and its count take the same eight filters. A caller showing a page
 * together with a total must pass matching filter values to both, or the numbers will not agree.
 */
public class CustomerAttachmentManager implements ICustomerAttachmentManager {

	/**
	 * Looked up by bean name when the manager is built; a bean of another type fails there with a
	 * ClassCastException.
	 */
	private ICustomerAttachmentDAO customerAttachmentDAO = (ICustomerAttachmentDAO) context
			.getBean("CustomerAttachmentDAO");

	@Override
	public Long insertCustomerAttachment(Long accountId, CustomerAttachment customerAttachment)
			throws DatabaseException {
		return customerAttachmentDAO.insertCustomerAttachment(accountId, customerAttachment);
	}

	@Override
	public int updateCustomerAttachment(Long accountId, CustomerAttachment customerAttachment)
			throws DatabaseException {
		return customerAttachmentDAO.updateCustomerAttachment(accountId, customerAttachment);
	}

	@Override
	public CustomerAttachmentContract getCustomerAttachment(Long accountId, Long attachmentId)
			throws DatabaseException {
		return customerAttachmentDAO.getCustomerAttachment(accountId, attachmentId);
	}

	/**
	 * orderBy, order, views and pageNumber go to the DAO untouched; this layer checks neither the
	 * sort column nor the page range.
	 */
	@Override
	public Collection<CustomerAttachmentContract> getListCustomerAttachment(Long accountId, String keyword,
			Long customerId, Long assignId, Long createId, Long followerId, Date fromDate,
			Date toDate, String orderBy, String order, int views, int pageNumber) throws DatabaseException {
		return customerAttachmentDAO.getListCustomerAttachment(accountId, keyword, customerId, assignId,
				createId, followerId, fromDate, toDate, orderBy, order, views, pageNumber);
	}

	@Override
	public int deleteCustomerAttachment(Long accountId, Long attachmentId) throws DatabaseException {
		return customerAttachmentDAO.deleteCustomerAttachment(accountId, attachmentId);
	}

	/**
	 * Mirrors the filters of getListCustomerAttachment, without sorting or paging. Unlike the
	 * other methods here, it declares no DatabaseException.
	 */
	@Override
	public int getTotalRecordListCustomerAttachment(Long accountId, String keyword, Long customerId, Long assignId,
			Long createId, Long followerId, Date fromDate, Date toDate) {
		return customerAttachmentDAO.getTotalRecordListCustomerAttachment(accountId, keyword, customerId,
				assignId, createId, followerId, fromDate, toDate);
	}

	@Override
	public List<CustomerAttachmentContract> getCustomerAttachmentByTaskId(Long accountId, Long taskId)
			throws DatabaseException {
		return customerAttachmentDAO.getCustomerAttachmentByTaskId(accountId, taskId);
	}

}
