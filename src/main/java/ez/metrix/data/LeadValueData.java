/*
 * Groups a SaleZone, a list of ViewCrmCustomer and two BigDecimal values, leadValue and
 * leadValueUnbook, behind plain getters and setters with no logic linking them. It does not
 * implement Serializable, unlike DataBoxUserCS.
 */
package ez.metrix.data;

import ez.metrix.entity.SaleZone;
import ez.metrix.entity.ViewCrmCustomer;

import java.math.BigDecimal;
import java.util.List;

public class LeadValueData {
	private SaleZone saleZone;
	/**
	 * The list is stored by reference and not copied, so later changes made through the caller's
	 * reference show through getListViewCrmCustomer.
	 */
	private List<ViewCrmCustomer> listViewCrmCustomer;
	private BigDecimal leadValue;
	private BigDecimal leadValueUnbook;
	
	public SaleZone getSaleZone() {
		return saleZone;
	}
	public void setSaleZone(SaleZone saleZone) {
		this.saleZone = saleZone;
	}
	public List<ViewCrmCustomer> getListViewCrmCustomer() {
		return listViewCrmCustomer;
	}
	public void setListViewCrmCustomer(List<ViewCrmCustomer> listViewCrmCustomer) {
		this.listViewCrmCustomer = listViewCrmCustomer;
	}
	public BigDecimal getLeadValue() {
		return leadValue;
	}
	public void setLeadValue(BigDecimal leadValue) {
		this.leadValue = leadValue;
	}
	public BigDecimal getLeadValueUnbook() {
		return leadValueUnbook;
	}
	public void setLeadValueUnbook(BigDecimal leadValueUnbook) {
		this.leadValueUnbook = leadValueUnbook;
	}

}
