/*
 * Fetches a page of sale KPI rows and reduces each packed KPI field to the one value for the
 * requested location type, channel type and period. getSaleKpiData normalizes the two filters,
 * asks the DAO for rows, then calls getSaleKpiFieldValue once per metric field while copying the
 * user and group fields unchanged. Inserting a new KPI record goes straight to the DAO.
 */
package ez.metrix.manager;

import ez.metrix.dao.ISaleKpiDAO;
import ez.metrix.entity.SaleKpi;
import ez.metrix.entity.SaleKpiNew;
import ez.metrix.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SaleKPIManager implements ISaleKPIManager {
	/**
	 * Looked up once per instance by the bean name "SaleKpiDAO"; every method of this class uses
	 * this same DAO.
	 */
	private ISaleKpiDAO saleKpiDAO = (ISaleKpiDAO) context
			.getBean("SaleKpiDAO");

	/*
	 * channelType defaults to "0" when empty; locationType defaults to 0 when
	 * null or not positive
	 */
	public List<SaleKpi> getSaleKpiData(Long accountId, String keyword,
			Long userGroupId, Long userId, String channelType,
			Long locationType, int period, String orderClause, int itemsPerPage,
			int currentPage) {
		// getSaleKpiFieldValue compares channels with equals, so a null channel could never match;
		// the default makes entries stored under channel "0" selectable.
		String _channelType = channelType;
		if (StringUtils.isNull(channelType)) {
			_channelType = "0";
		}
		long _locationType = 0;
		if (locationType != null && locationType > 0) {
			_locationType = locationType;
		}
		List<SaleKpi> listSaleKpi = new ArrayList<SaleKpi>();
		// Only paging, ordering and the account, keyword, group and user filters reach the DAO;
		// channel, location and period are applied afterwards, inside each packed field string.
		List<SaleKpi> list = saleKpiDAO.searchSaleKpi(accountId, keyword,
				userGroupId, userId, orderClause, itemsPerPage, currentPage);
		if (list != null && list.size() > 0) {
			for (SaleKpi s : list) {
				// A fresh SaleKpi is built instead of editing the DAO row, so any field not copied
				// below stays at its default.
				SaleKpi saleKpi = new SaleKpi();
				saleKpi.setUserId(s.getUserId());
				saleKpi.setUserName(s.getUserName());
				saleKpi.setUserFullName(s.getUserFullName());
				saleKpi.setUserGroupId(s.getUserGroupId());
				saleKpi.setGroupName(s.getGroupName());
				// Example: with field "(0,0,1,5);(2,0,1,7)", location type 2, channel "0" and
				// period 1, the second entry matches and "7" is stored; if nothing matches, the
				// metric is set to null.
				String numOfRegister = getSaleKpiFieldValue(
						s.getNumOfRegister(), _locationType, _channelType,
						period);
				String numOfBook = getSaleKpiFieldValue(s.getNumOfBook(),
						_locationType, _channelType, period);
				String numOfExpect = getSaleKpiFieldValue(s.getNumOfExpect(),
						_locationType, _channelType, period);
				String numOfCall = getSaleKpiFieldValue(s.getNumOfCall(),
						_locationType, _channelType, period);
				String numOfEvent = getSaleKpiFieldValue(s.getNumOfEvent(),
						_locationType, _channelType, period);
				String numOfNewSign = getSaleKpiFieldValue(s.getNumOfNewSign(),
						_locationType, _channelType, period);

				String contractTime = getSaleKpiFieldValue(
						s.getContractTime(), _locationType, _channelType,
						period);
				String numOfOfficial = getSaleKpiFieldValue(
						s.getNumOfOfficial(), _locationType, _channelType,
						period);

				String conversionRate = getSaleKpiFieldValue(
						s.getConversionRate(), _locationType, _channelType,
						period);
				String bookRate = getSaleKpiFieldValue(s.getBookRate(),
						_locationType, _channelType, period);

				String softwareTurnover = getSaleKpiFieldValue(
						s.getSoftwareTurnover(), _locationType, _channelType,
						period);
				String hardwareTurnover = getSaleKpiFieldValue(
						s.getHardwareTurnover(), _locationType, _channelType,
						period);
				String renewTurnover = getSaleKpiFieldValue(
						s.getRenewTurnover(), _locationType, _channelType,
						period);
				String convertTurnover = getSaleKpiFieldValue(
						s.getConvertTurnover(), _locationType, _channelType,
						period);

				saleKpi.setNumOfRegister(numOfRegister);
				saleKpi.setNumOfBook(numOfBook);
				saleKpi.setNumOfExpect(numOfExpect);
				saleKpi.setNumOfCall(numOfCall);
				saleKpi.setNumOfEvent(numOfEvent);
				saleKpi.setNumOfNewSign(numOfNewSign);

				saleKpi.setContractTime(contractTime);
				saleKpi.setNumOfOfficial(numOfOfficial);

				saleKpi.setConversionRate(conversionRate);
				saleKpi.setBookRate(bookRate);

				saleKpi.setSoftwareTurnover(softwareTurnover);
				saleKpi.setHardwareTurnover(hardwareTurnover);
				saleKpi.setRenewTurnover(renewTurnover);
				saleKpi.setConvertTurnover(convertTurnover);

				listSaleKpi.add(saleKpi);
			}
			return listSaleKpi;
		}
		// A null or empty DAO result gives an empty list, never null.
		return listSaleKpi;
	}

	/*
	 * field =
	 * (LocationTypeId,ChannelType,Period,Value);(LocationTypeId,ChannelType,Period,Value)...
	 * returns the value of the first matching entry, or null
	 */
	public String getSaleKpiFieldValue(String field, long locationType,
			String channelType, int period) {
		// Returns null when the field is null or empty per StringUtils, so a metric with no data
		// ends up null rather than failing.
		if (!StringUtils.isNull(field)) {
			String[] items = field.split(";");
			if (items != null && items.length > 0) {
				for (int i = 0; i < items.length; i++) {
					String item = items[i];
					// The first and last characters are cut off as the surrounding parentheses;
					// entries of two characters or fewer, such as "()", are skipped.
					if (item != null && item.length() > 2) {
						item = item.substring(1, item.length() - 1);
						if (!StringUtils.isNull(item)) {
							String[] values = item.split(",");
							// Entries that don't split into exactly four parts are skipped,
							// including a value containing a comma, and an empty value, since
							// split drops the trailing empty string: "(0,0,1,)" gives three parts.
							if (values != null && values.length == 4) {
								// A non-numeric location or period throws NumberFormatException,
								// which is not caught here and so aborts the whole getSaleKpiData
								// call.
								long _locationType = Long.parseLong(values[0]);
								String _channelType = values[1];
								int _period = Integer.parseInt(values[2]);
								String value = values[3];

								// The first matching entry wins; later entries with the same key
								// are ignored.
								if (_locationType == locationType
										&& _channelType.equals(channelType)
										&& _period == period) {
									return value;
								}
							}
						}
					}
				}
				return null;
			}
			return null;
		}
		return null;
	}

	@Override
	public Long insertSaleKpiNew(SaleKpiNew saleKpiNew) {
		return saleKpiDAO.insertSaleKpiNew(saleKpiNew);
	}
}
