/*
 * Maps customer and lead details onto one org.json JSONObject keyed by lead field names, the
 * custom ones ending in __c. Most values are put directly, and org.json's put removes a key whose
 * value is null. Absent inputs therefore leave fields out rather than sending JSON null. Street is
 * composed and capped, and dates become ISO 8601 text. The customer id is included only when
 * exists is false.
 */
package ez.metrix.utils.salesforce;

import ez.metrix.utils.string.StringUtils;

import java.util.Date;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class JSONObjectUtil {

    /**
     * When exists is true, EzCustomerId__c is left out and every other field is put as usual.
     */
    public static JSONObject createLeadJSONObject(boolean exists, Long ezCustomerId, String code,
                                                  String firstName, String lastName, String countryCode,
                                                  String phone, String mobile, String email, String locationName,
                                                  String companyName, String companyTime, String companySize, String customerType, String companyTitle, String categoryName,
                                                  String yahoo, String skype, String districtName, String stateName, String countryName, String address, String industryName, String serviceName, String description,
                                                  String saleManager,String successManager, Date createDate, String createBy, String customerStatus, String needStatus, String channel,
                                                  String refDomain, String ipAddress, String landingPage, String utmSource, String utmMedium, String utmContent, String utmCampaign, String leadStatus, Long leadScore, 
                                                  String dispStatus, Date registerDate, Date activateDate, Long numOfLocation, String useStatus, String setupStatus, Date setupDate, Date contractDate, Date officialDate, 
                                                  String paymentPeriod, Date expireDate, String expireStatus, Date suspendDate, String successStatus, Date successDate, String quitReason, Date lastLoginDate) {
        JSONObject lead = new JSONObject();
        if (!exists) {
        	lead.put("EzCustomerId__c", ezCustomerId);
        }        
        lead.put("Code__c", code);
        lead.put("FirstName", firstName);
        lead.put("LastName", lastName);
        lead.put("Phone", phone);
        lead.put("MobilePhone", mobile);
        lead.put("Email", email);
        lead.put("LocationName__c", locationName);
        lead.put("Company", companyName);
        lead.put("CompanyTime__c", companyTime);
        lead.put("CompanySize__c", companySize);
        lead.put("CustomerType__c", customerType);
        lead.put("CompanyTitle__c", companyTitle);
        lead.put("Category__c", categoryName);
        lead.put("Yahoo__c", yahoo);
        lead.put("Skype__c", skype);       
        // City takes the state name, while Country is a fixed constant not taken from any
        // parameter.
        lead.put("City", stateName); 
        lead.put("Country", "Viet Nam");
        String street = null;
        // Street joins address and district with " - " when both are present and uses whichever
        // one is present otherwise. It stays null when neither is, so the key is omitted.
        if (!StringUtils.isNull(address) || !StringUtils.isNull(districtName)) {        	
        	 if (!StringUtils.isNull(address) && !StringUtils.isNull(districtName)) {        		
        		 street = new StringBuilder(address).append(" - ").append(districtName).toString();
        	} else if (!StringUtils.isNull(address)) {
        		street = address;
        	} else {
        		street = districtName;
        	}  
        }
        // Values of 255 characters or more are cut to their first 254; for example, a
        // 300-character street keeps characters 0 to 253.
        if (!StringUtils.isNull(street) && street.length() >= 255) {
        	street = street.substring(0, 254);
        }
        lead.put("Street", street);
        lead.put("Industry", industryName);
        lead.put("Plan__c", serviceName);
        lead.put("Description", description);
        lead.put("SaleManager__c", saleManager);
        lead.put("SuccessManager__c", successManager);
        lead.put("CustomerStatus__c", customerStatus);
        lead.put("NeedStatus__c", needStatus);        
        lead.put("LeadSource", channel);
        lead.put("RefDomain__c", refDomain);
        lead.put("IpAddress__c", ipAddress);
        lead.put("LandingPage__c", landingPage);
        lead.put("UtmSource__c", utmSource);
        lead.put("UtmMedium__c", utmMedium);
        lead.put("UtmContent__c", utmContent);
        lead.put("UtmCampaign__c", utmCampaign);
        // Status is set only when StringUtils.isNull rejects leadStatus, unlike the neighbouring
        // fields, which are put as given.
        if (!StringUtils.isNull(leadStatus)) {
        	lead.put("Status", leadStatus);
        }        
        // A Long binds to put(String, Object), so a null score removes the key instead of failing
        // to unbox.
        lead.put("LeadScore__c", leadScore);
        lead.put("DispStatus__c", dispStatus);
    	// Each date is checked first because Joda's DateTime treats a null instant as the current
    	// time. toString gives ISO 8601 with milliseconds and the offset of the JVM default zone.
    	if (registerDate != null) {
    		DateTime dt = new DateTime(registerDate);    		
    		lead.put("RegisterDate__c", dt.toString());
    	}
    	if (activateDate != null) {
    		DateTime dt = new DateTime(activateDate);    		
    		lead.put("ActivateDate__c", dt.toString());
    	}
    	// numOfLocation is a Long and, like the score, is left out when null.
    	lead.put("NumOfLocation__c", numOfLocation);
        lead.put("UseStatus__c", useStatus);           
    	lead.put("SetupStatus__c", setupStatus);
    	if (setupDate != null) {
    		DateTime dt = new DateTime(setupDate);    		
    		lead.put("SetupDate__c", dt.toString());
    	}
    	if (contractDate != null) {
    		DateTime dt = new DateTime(contractDate);    		
    		lead.put("ContractDate__c", dt.toString());
    	}
    	if (officialDate != null) {
    		DateTime dt = new DateTime(officialDate);    		
    		lead.put("OfficialDate__c", dt.toString());
    	}
    	lead.put("PaymentPeriod__c", paymentPeriod);
    	if (expireDate != null) {
    		DateTime dt = new DateTime(expireDate);    		
    		lead.put("ExpireDate__c", dt.toString());
    	}
    	lead.put("ExpireStatus__c", expireStatus);
    	if (suspendDate != null) {
    		DateTime dt = new DateTime(suspendDate);
    		lead.put("SuspendDate__c", dt.toString());
    	}
    	lead.put("SuccessStatus__c", successStatus);
    	if (successDate != null) {
    		DateTime dt = new DateTime(successDate);    		
    		lead.put("SuccessDate__c", dt.toString());
    	}
        lead.put("QuitReason__c", quitReason);
    	if (lastLoginDate != null) {
    		DateTime dt = new DateTime(lastLoginDate);    		
    		lead.put("LastLoginDate__c", dt.toString());
    	}
        return lead;
    }
}
