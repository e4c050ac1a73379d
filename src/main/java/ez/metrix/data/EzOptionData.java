package ez.metrix.data;

import ez.metrix.entity.EzOption;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The options table as one object. Each option key is the name of the field that holds its value,
 * for example the key slackSaleUrl fills getSlackSaleUrl; a key with no such field is ignored, and
 * an option that is not in the table reads as null.
 */
public class EzOptionData {

	private String backofficeUrl;
	private String cyfeDataFolder;
	private String ezBugSnagServiceId;
	private String ezCliqExpiredChannel;
	private String ezCliqToken;
	private String ezDataBoxUrl;
	private String ezDataBoxUserCs;
	private String ezSnsDevelopmentAndroidKey;
	private String ezSnsDevelopmentIosKey;
	private String ezSnsPlatform;
	private String languageDefault;
	private String segmentKey;
	private String slackAccountingChannel;
	private String slackAccountingUrl;
	private String slackBomChannel;
	private String slackBomUrl;
	private String slackCsChannel;
	private String slackCsUrl;
	private String slackMarketingChannel;
	private String slackMarketingUrl;
	private String slackSaleChannel;
	private String slackSaleLeadChannel;
	private String slackSaleUrl;
	private String slackUsername;
	private String totangoServiceId;
	private String ePacificApiKey;
	private String ePacificApiSecret;
	private String ePacificUrl;

	/**
	 * Copies each option value into the field named by its key. A null list leaves every field null.
	 */
	public void convertListParam(List<EzOption> listOption) {
		if (listOption == null) {
			return;
		}
		for (EzOption option : listOption) {
			try {
				Field field = EzOptionData.class.getDeclaredField(option.getOptionKey());
				field.set(this, option.getOptionValue());
			} catch (NoSuchFieldException | NullPointerException e) {
				// not an option of this worker
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public String getBackofficeUrl() {
		return backofficeUrl;
	}

	public String getCyfeDataFolder() {
		return cyfeDataFolder;
	}

	public String getEzBugSnagServiceId() {
		return ezBugSnagServiceId;
	}

	public String getEzCliqExpiredChannel() {
		return ezCliqExpiredChannel;
	}

	public String getEzCliqToken() {
		return ezCliqToken;
	}

	public String getEzDataBoxUrl() {
		return ezDataBoxUrl;
	}

	public String getEzDataBoxUserCs() {
		return ezDataBoxUserCs;
	}

	public String getEzSnsDevelopmentAndroidKey() {
		return ezSnsDevelopmentAndroidKey;
	}

	public String getEzSnsDevelopmentIosKey() {
		return ezSnsDevelopmentIosKey;
	}

	public String getEzSnsPlatform() {
		return ezSnsPlatform;
	}

	public String getLanguageDefault() {
		return languageDefault;
	}

	public String getSegmentKey() {
		return segmentKey;
	}

	public String getSlackAccountingChannel() {
		return slackAccountingChannel;
	}

	public String getSlackAccountingUrl() {
		return slackAccountingUrl;
	}

	public String getSlackBomChannel() {
		return slackBomChannel;
	}

	public String getSlackBomUrl() {
		return slackBomUrl;
	}

	public String getSlackCsChannel() {
		return slackCsChannel;
	}

	public String getSlackCsUrl() {
		return slackCsUrl;
	}

	public String getSlackMarketingChannel() {
		return slackMarketingChannel;
	}

	public String getSlackMarketingUrl() {
		return slackMarketingUrl;
	}

	public String getSlackSaleChannel() {
		return slackSaleChannel;
	}

	public String getSlackSaleLeadChannel() {
		return slackSaleLeadChannel;
	}

	public String getSlackSaleUrl() {
		return slackSaleUrl;
	}

	public String getSlackUsername() {
		return slackUsername;
	}

	public String getTotangoServiceId() {
		return totangoServiceId;
	}

	public String getePacificApiKey() {
		return ePacificApiKey;
	}

	public String getePacificApiSecret() {
		return ePacificApiSecret;
	}

	public String getePacificUrl() {
		return ePacificUrl;
	}
}
