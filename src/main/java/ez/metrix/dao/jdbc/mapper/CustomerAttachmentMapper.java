/*
 * Builds one CustomerAttachmentContract from the current row of a result set; as a RowMapper it is
 * called once per row. It reads the attachment's file fields, the customer, the task, the upload,
 * create and assign users, and the account, location and audit columns, each by its column label.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.contract.CustomerAttachmentContract;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Maps one attachment row. Ids read 0 for NULL; strings and dates stay null.
 */
public class CustomerAttachmentMapper implements RowMapper<CustomerAttachmentContract> {
    /**
     * rowNum is not read; the mapper depends only on the result set's current row and never moves
     * the cursor.
     */
    public CustomerAttachmentContract mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        CustomerAttachmentContract attachment = new CustomerAttachmentContract();
        attachment.setAttachmentId(resultSet.getLong("attachment_id"));
        attachment.setAttachmentName(resultSet.getString("attachment_name"));
        attachment.setFileName(resultSet.getString("file_name"));
        attachment.setFileType(resultSet.getString("file_type"));
        attachment.setFileUrl(resultSet.getString("file_url"));
        // file_length is read with getString, so the contract receives it as text, not as a
        // number.
        attachment.setFileLength(resultSet.getString("file_length"));
        attachment.setCustomerId(resultSet.getLong("customer_id"));
        attachment.setCustomerCode(resultSet.getString("customer_code"));
        attachment.setCustomerFullName(resultSet.getString("customer_full_name"));
        attachment.setCustomerEmail(resultSet.getString("customer_email"));
        attachment.setCustomerPhone(resultSet.getString("customer_phone"));
        attachment.setTaskId(resultSet.getLong("task_id"));
        attachment.setUploadId(resultSet.getLong("upload_id"));
        attachment.setUploadUser(resultSet.getString("upload_user"));
        attachment.setUploadName(resultSet.getString("upload_name"));
        attachment.setCreateId(resultSet.getLong("create_id"));
        attachment.setCreateUser(resultSet.getString("create_user"));
        attachment.setCreateName(resultSet.getString("create_name"));
        attachment.setAssignId(resultSet.getLong("assign_id"));
        attachment.setAssignUser(resultSet.getString("assign_user"));
        attachment.setAssignName(resultSet.getString("assign_name"));
        attachment.setDispStatus(resultSet.getString("disp_status"));
        attachment.setAccountId(resultSet.getLong("account_id"));
        attachment.setAccountNo(resultSet.getString("account_no"));
        attachment.setLocationId(resultSet.getLong("location_id"));
        attachment.setRegUser(resultSet.getString("reg_user"));
        // getTimestamp keeps the time of day as well as the date, so reg_dttm and upd_dttm carry
        // full date-times, and a NULL column gives null.
        attachment.setRegDttm(resultSet.getTimestamp("reg_dttm"));
        attachment.setUpdUser(resultSet.getString("upd_user"));
        attachment.setUpdDttm(resultSet.getTimestamp("upd_dttm"));
        return attachment;
    }
}
