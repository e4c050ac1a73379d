package ez.metrix.consts;

/**
 * Fixed ids shared by the jobs and the DAOs. Ids are Long because they are compared with the Long
 * ids of the entities through equals.
 */
public class EzLightMetrixConsts {

	/** The CRM's own account, whose customers the jobs work on. */
	public static final Long EZ_ACCOUNT_ID = 1L;

	/** States (provinces) with a report line of their own: Ha Noi, Sai Gon, Hai Phong, Da Nang. */
	public static final Long STATE_ID_HN = 1L;
	public static final Long STATE_ID_SG = 2L;
	public static final Long STATE_ID_HP = 3L;
	public static final Long STATE_ID_DN = 4L;

	/** Customer states: contract signed, ended, spam, spy, duplicated. */
	public static final Long CUSTOMER_STATE_ID_DA_KY_HD = 5L;
	public static final Long CUSTOMER_STATE_ID_DA_KET_THUC = 6L;
	public static final Long CUSTOMER_STATE_ID_SPAM = 7L;
	public static final Long CUSTOMER_STATE_ID_SPY = 8L;
	public static final Long CUSTOMER_STATE_ID_DUPLICATED = 9L;
	/** The state a customer takes when one of its projects is won: contract signed. */
	public static final Long CUSTOMER_CONTRACT_SIGN = CUSTOMER_STATE_ID_DA_KY_HD;

	/** CRM roles: CS staff, sales staff, CS lead, sales lead. */
	public static final Long ROLE_CRM_NVCS = 11L;
	public static final Long ROLE_CRM_NVKD = 12L;
	public static final Long ROLE_CRM_TNCS = 13L;
	public static final Long ROLE_CRM_TNKD = 14L;

	/** Project states, as searchCustomerProject reads them: 0 lost, 1 won, 2 open. */
	public static final Long PROJECT_LOST = 0L;
	public static final Long PROJECT_OPEN = 2L;

	/** Location type of a restaurant; any other type is a convenience store. */
	public static final Long LOCATION_TYPE_RESTAURANT = 1L;

	/** Workflow of a task logged from a support call. */
	public static final Long CALL_LOG_TYPE_2_SUPPORT = 2L;
}
