/*
 * Declares the data access for customer projects within an account: single writes, a single read,
 * a paged list with its total count, a value summary, stage updates and a wider search. The list
 * and total-record methods share the same filter arguments in the same order. Writes declare
 * DatabaseException, and reads do not.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.ViewCrmCustomerProject;
import ez.metrix.entity.contract.CustomerProjectValueContract;
import ez.metrix.entity.contract.ViewCrmCustomerProjectContract;

import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

/**
 * Data access of customer project; implemented by CustomerProjectDAO.
 */
public interface ICustomerProjectDAO {

	void setDataSource(DataSource dataSource);

	Long insertCustomerProject(Long accountId, ViewCrmCustomerProject cusProject) throws DatabaseException;

	int updateCustomerProject(Long accountId, ViewCrmCustomerProject cusProject) throws DatabaseException;

	ViewCrmCustomerProjectContract getCustomerProject(Long accountId, Long customerProjectId);

	/**
	 * The sixteen arguments before orderBy match getTotalRecordCustomerProject one for one;
	 * orderBy, order, views and pageNumber add the sort and the page.
	 */
	List<ViewCrmCustomerProjectContract> getListCustomerProject(Long accountId, String projectName, String projectType, Long projectStateId, String status, Long stageId, Date closedDateStart, Date closedDateEnd, Long customerId, Long customerContactId, Date createdDateStart, Date createdDateEnd, String regUser, String followerUser, Long followerGroupId, String dispStatus, String orderBy, String order, int views, int pageNumber);

	int getTotalRecordCustomerProject(Long accountId, String projectName, String projectType, Long projectStateId, String status, Long stageId, Date closedDateStart, Date closedDateEnd, Long customerId, Long customerContactId, Date createdDateStart, Date createdDateEnd, String regUser, String followerUser, Long followerGroupId, String dispStatus);

	int deleteCustomerProject(Long accountId, Long customerProjectId) throws DatabaseException;

	/**
	 * Returns one contract rather than a list, and its filters are a subset of the list filters.
	 */
	CustomerProjectValueContract getCustomerProjectValue(Long accountId, Long stageId, String projectType, Long projectStateId, String regUser, String followerUser, Long followerGroupId);

	/**
	 * Takes no project id, only the account and a before and an after stage id.
	 */
	int updateCustomerProjectStage(Long accountId, Long stageIdBefore, Long stageIdAfter) throws DatabaseException;

	/**
	 * Here the before and after values are strings, not dates, for one stage id.
	 */
	int updateCustomerProjectStageDate(Long accountId, Long stageId, String stageDateBefore, String stageDateAfter) throws DatabaseException;

	/**
	 * Unlike getListCustomerProject, it takes a list of follower ids, a user id, two view-all
	 * flags, and start, end, won and lost date ranges. It ends with a whole orderClause string and
	 * takes no paging arguments.
	 */
	List<ViewCrmCustomerProjectContract> searchCustomerProject(Long accountId, String keyword, String projectType, Long customerId, Long customerContactId, Long projectStateId, Long stageId, Long followerId, Long followerGroupId, Long supportId, boolean viewAllFollower, boolean viewAllSupport, List<Long> listFollowerIds, Long userId, Date fromStartDate, Date toStartDate, Date fromEndDate, Date toEndDate, Date fromWonDate, Date toWonDate, Date fromLostDate, Date toLostDate, String orderClause);
}
