/*
 * Passes each customer-task query, count and insert straight through to the DAO bean named
 * CustomerTaskDAO, with no checks or changes of its own. The DAO is fetched from the inherited
 * context when an instance is built, so every method relies on that bean being defined. Results,
 * nulls and DatabaseExceptions from the DAO reach the caller unchanged.
 */
package ez.metrix.manager;

import ez.metrix.dao.ICustomerTaskDAO;
import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.CustomerTask;

import java.util.Date;
import java.util.List;

/**
 * Forwards calls to the "CustomerTaskDAO" bean.
 */
public class CustomerTaskManager implements ICustomerTaskManager {

	/**
	 * Resolved during field initialization, so a missing bean makes construction fail, and a bean
	 * of another type makes the cast throw ClassCastException.
	 */
	private ICustomerTaskDAO customerTaskDAO = (ICustomerTaskDAO) context.getBean("CustomerTaskDAO");

	/**
	 * Arguments go to the DAO in the declared order. Many neighbouring parameters share a type
	 * (Long, Date), so swapping two would still compile; keep both lists aligned when editing.
	 */
	@Override
	public List<CustomerTask> searchTaskNotifiInDate(Long accountId, Long locationType, String channelType, String taskType, String keyword, Long customerId, Long assignId, Long workflowId, Long createId,
			Long followerId, Long supportId, Long setupId, String regUser, Long approveId, Date fromDueDate, Date toDueDate, Date fromReminderDate, Date toReminderDate, String dispStatus, int taskPriority,
			Date fromDate, Date toDate, Date fromCompleteDate, Date toCompleteDate, String orderClause, int itemsPerPage, int currentPage) {
		return customerTaskDAO.searchTaskNotifiInDate(accountId, locationType, channelType, taskType, keyword, customerId, assignId, workflowId, createId,
				followerId, supportId, setupId, regUser, approveId, fromDueDate, toDueDate, fromReminderDate, toReminderDate, dispStatus, taskPriority,
				fromDate, toDate, fromCompleteDate, toCompleteDate, orderClause, itemsPerPage, currentPage);
	}

	/**
	 * Takes the same parameter list as searchTaskNotifiInDate but forwards to the DAO's
	 * searchTaskInDate; no filtering or paging is done here.
	 */
	@Override
	public List<CustomerTask> searchTaskInDate(Long accountId, Long locationType, String channelType, String taskType, String keyword, Long customerId, Long assignId, Long workflowId, Long createId,
			Long followerId, Long supportId, Long setupId, String regUser, Long approveId, Date fromDueDate, Date toDueDate, Date fromReminderDate, Date toReminderDate, String dispStatus, int taskPriority,
			Date fromDate, Date toDate, Date fromCompleteDate, Date toCompleteDate, String orderClause, int itemsPerPage, int currentPage) {
		return customerTaskDAO.searchTaskInDate(accountId, locationType, channelType, taskType, keyword, customerId, assignId, workflowId, createId,
				followerId, supportId, setupId, regUser, approveId, fromDueDate, toDueDate, fromReminderDate, toReminderDate, dispStatus, taskPriority,
				fromDate, toDate, fromCompleteDate, toCompleteDate, orderClause, itemsPerPage, currentPage);
	}

	/**
	 * Pages with views and pageNumber and sorts with orderBy and order, unlike the orderClause,
	 * itemsPerPage and currentPage style of the two search methods.
	 */
	@Override
	public List<CustomerTask> getListCustomerTask(Long accountId, String taskType, String keyword, Long customerId, Long assignId, Long workflowId, Long createId, Long followerId, String regUser,
			Date fromDueDate, Date toDueDate, String dispStatus, int taskPriority, Date fromDate, Date toDate, String orderBy, String order, int views, int pageNumber) {
		return customerTaskDAO.getListCustomerTask(accountId, taskType, keyword, customerId, assignId, workflowId, createId, followerId, regUser,
				fromDueDate, toDueDate, dispStatus, taskPriority, fromDate, toDate, orderBy, order, views, pageNumber);
	}

	@Override
	public int countCustomerTaskByCreateId(Long customerId, Long createId, Date callStart) {
		return customerTaskDAO.countCustomerTaskByCreateId(customerId, createId, callStart);
	}

	/**
	 * DatabaseException from the DAO is rethrown untouched, and the returned Long is whatever the
	 * DAO gives.
	 */
	@Override
	public Long insertCustomerTask(Long accountId, CustomerTask customerTask) throws DatabaseException {
		return customerTaskDAO.insertCustomerTask(accountId, customerTask);
	}
}
