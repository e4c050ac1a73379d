/*
 * Declares the customer-task queries and the insert that CustomerTaskManager forwards to its DAO.
 * The two date searches share one parameter list, paged by itemsPerPage and currentPage;
 * getListCustomerTask uses views and pageNumber instead. Only the insert declares
 * DatabaseException.
 */
package ez.metrix.manager;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.CustomerTask;

import java.util.Date;
import java.util.List;

/**
 * Manager of customer tasks; implemented by CustomerTaskManager.
 */
public interface ICustomerTaskManager extends BaseManager {

	/**
	 * taskPriority is a primitive int, so unlike the Long and Date filters it cannot be null.
	 */
	List<CustomerTask> searchTaskNotifiInDate(Long accountId, Long locationType, String channelType, String taskType, String keyword, Long customerId, Long assignId, Long workflowId, Long createId,
			Long followerId, Long supportId, Long setupId, String regUser, Long approveId, Date fromDueDate, Date toDueDate, Date fromReminderDate, Date toReminderDate, String dispStatus, int taskPriority,
			Date fromDate, Date toDate, Date fromCompleteDate, Date toCompleteDate, String orderClause, int itemsPerPage, int currentPage);

	List<CustomerTask> searchTaskInDate(Long accountId, Long locationType, String channelType, String taskType, String keyword, Long customerId, Long assignId, Long workflowId, Long createId,
			Long followerId, Long supportId, Long setupId, String regUser, Long approveId, Date fromDueDate, Date toDueDate, Date fromReminderDate, Date toReminderDate, String dispStatus, int taskPriority,
			Date fromDate, Date toDate, Date fromCompleteDate, Date toCompleteDate, String orderClause, int itemsPerPage, int currentPage);

	List<CustomerTask> getListCustomerTask(Long accountId, String taskType, String keyword, Long customerId, Long assignId, Long workflowId, Long createId, Long followerId, String regUser,
			Date fromDueDate, Date toDueDate, String dispStatus, int taskPriority, Date fromDate, Date toDate, String orderBy, String order, int views, int pageNumber);

	/**
	 * Takes a customer, a creator and a callStart date, and returns an int count.
	 */
	int countCustomerTaskByCreateId(Long customerId, Long createId, Date callStart);

	Long insertCustomerTask(Long accountId, CustomerTask customerTask) throws DatabaseException;
}
