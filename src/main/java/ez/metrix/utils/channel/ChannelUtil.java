/*
 * Maps customer channel codes to display names, tests codes against channel families, and derives
 * a channel code for a visit from its UTM parameters and referring domain. Codes form a
 * digit-prefix tree: "1211" sits under "121", which sits under "12", which sits under "1". The
 * is...Channel tests use startsWith, so a parent test also accepts every descendant code.
 * getChannelType runs the classification: it tries the paid-source helpers first, then the email
 * medium, then the referer helpers, and keeps organic direct when nothing matches.
 */
package ez.metrix.utils.channel;

import ez.metrix.utils.string.StringUtils;

public class ChannelUtil {
	
	/**
	 * Every entry of the Google, Facebook and retargeting lists below also appears here.
	 * getChannelType relies on this, because it runs the sub-list checks only after a source has
	 * matched this list. Sources found only here, such as "Admicro", end up as the generic paid
	 * code "122".
	 */
	public static final String[] UTM_SOURCE_PAID = new String[]{"Google", "AdWords", "AdsSearch", "AdsDisplay", "Retargeting", "Facebook", "AdsFacebook", "FacebookAds", "Admicro", "Ad360", "eClick"};
	public static final String[] UTM_SOURCE_PAID_GOOGLE = new String[]{"Google", "AdWords", "AdsSearch", "AdsDisplay"};
	public static final String[] UTM_SOURCE_PAID_FACEBOOK = new String[]{"Facebook", "AdsFacebook", "FacebookAds"};
	public static final String[] UTM_SOURCE_PAID_RETARGETING = new String[]{"Retargeting"};
	
	public static final String INITIAL_REFERER_DOMAIN_GOOGLE = "google";
	public static final String INITIAL_REFERER_DOMAIN_FACEBOOK = "facebook";
	
	/**
	 * Child codes extend their parent's digits, which is what the prefix tests below depend on.
	 * Organic chat "14" is a direct child of "1", not of the "12" website branch.
	 */
	public static final String CUSTOMER_CHANNEL_TYPE_1_MARKETING = "1";
	public static final String CUSTOMER_CHANNEL_TYPE_11_HOTLINE = "11";
	public static final String CUSTOMER_CHANNEL_TYPE_12_WEBSITE = "12";
	public static final String CUSTOMER_CHANNEL_TYPE_121_ORGANIC = "121";
	public static final String CUSTOMER_CHANNEL_TYPE_1211_ORGANIC_GOOGLE = "1211";
	public static final String CUSTOMER_CHANNEL_TYPE_1212_ORGANIC_FACEBOOK = "1212";
	public static final String CUSTOMER_CHANNEL_TYPE_1213_ORGANIC_EMAIL = "1213";
	public static final String CUSTOMER_CHANNEL_TYPE_1215_ORGANIC_DIRECT = "1215";
	public static final String CUSTOMER_CHANNEL_TYPE_1210_ORGANIC_OTHERS = "1210";
	public static final String CUSTOMER_CHANNEL_TYPE_14_ORGANIC_CHAT = "14";
	public static final String CUSTOMER_CHANNEL_TYPE_122_PAID = "122";
	public static final String CUSTOMER_CHANNEL_TYPE_1221_PAID_ADWORDS = "1221";
	public static final String CUSTOMER_CHANNEL_TYPE_1222_PAID_FACEBOOK = "1222";
	public static final String CUSTOMER_CHANNEL_TYPE_1223_PAID_RETARGETING = "1223";
	public static final String CUSTOMER_CHANNEL_TYPE_13_APP = "13";
	public static final String CUSTOMER_CHANNEL_TYPE_131_APPLE_APP = "131";
	public static final String CUSTOMER_CHANNEL_TYPE_132_ANDROID_APP = "132";
	public static final String CUSTOMER_CHANNEL_TYPE_133_WINDOW_APP = "133";
	
	/**
	 * Single-digit codes outside the "1" tree, so none of the marketing-family prefix tests accept
	 * them.
	 */
	public static final String CUSTOMER_CHANNEL_TYPE_3_DIRECT_SALE = "3";
	public static final String CUSTOMER_CHANNEL_TYPE_4_CROSS_SELLING = "4";
	public static final String CUSTOMER_CHANNEL_TYPE_5_VIRAL_EFFECT = "5";
	public static final String CUSTOMER_CHANNEL_TYPE_6_UPSELL = "6";

	/**
	 * Uses exact equality, not prefixes, so only the listed codes get a name. For example "1211"
	 * gives "Organic Google", while "12110" or any unknown code gives "". An input that
	 * StringUtils.isNull flags also returns "".
	 */
	public static String getChannelName(String channelType) {
		String channelName = "";
		if (!StringUtils.isNull(channelType)) {
			if (CUSTOMER_CHANNEL_TYPE_1_MARKETING.equals(channelType)) {
				channelName = "Marketing";
			} else if (CUSTOMER_CHANNEL_TYPE_11_HOTLINE.equals(channelType)) {
				channelName = "Hotline";
			} else if (CUSTOMER_CHANNEL_TYPE_12_WEBSITE.equals(channelType)) {
				channelName = "Website";
			} else if (CUSTOMER_CHANNEL_TYPE_121_ORGANIC.equals(channelType)) {
				channelName = "Organic";
			} else if (CUSTOMER_CHANNEL_TYPE_1211_ORGANIC_GOOGLE.equals(channelType)) {
				channelName = "Organic Google";
			} else if (CUSTOMER_CHANNEL_TYPE_1212_ORGANIC_FACEBOOK.equals(channelType)) {
				channelName = "Organic Facebook";
			} else if (CUSTOMER_CHANNEL_TYPE_1213_ORGANIC_EMAIL.equals(channelType)) {
				channelName = "Organic Email";
			} else if (CUSTOMER_CHANNEL_TYPE_14_ORGANIC_CHAT.equals(channelType)) {
				channelName = "Organic Chat";
			} else if (CUSTOMER_CHANNEL_TYPE_1215_ORGANIC_DIRECT.equals(channelType)) {
				channelName = "Organic Direct";
			} else if (CUSTOMER_CHANNEL_TYPE_1210_ORGANIC_OTHERS.equals(channelType)) {
				channelName = "Organic Others";
			} else if (CUSTOMER_CHANNEL_TYPE_122_PAID.equals(channelType)) {
				channelName = "Paid";
			} else if (CUSTOMER_CHANNEL_TYPE_1221_PAID_ADWORDS.equals(channelType)) {
				channelName = "Paid Adwords";
			} else if (CUSTOMER_CHANNEL_TYPE_1222_PAID_FACEBOOK.equals(channelType)) {
				channelName = "Paid Facebook";
			} else if (CUSTOMER_CHANNEL_TYPE_1223_PAID_RETARGETING.equals(channelType)) {
				channelName = "Paid Retargeting";
			} else if (CUSTOMER_CHANNEL_TYPE_13_APP.equals(channelType)) {
				channelName = "Apps";
			} else if (CUSTOMER_CHANNEL_TYPE_131_APPLE_APP.equals(channelType)) {
				channelName = "Apple apps";
			} else if (CUSTOMER_CHANNEL_TYPE_132_ANDROID_APP.equals(channelType)) {
				channelName = "Android apps";
			} else if (CUSTOMER_CHANNEL_TYPE_133_WINDOW_APP.equals(channelType)) {
				channelName = "Window apps";
			} else if (CUSTOMER_CHANNEL_TYPE_3_DIRECT_SALE.equals(channelType)) {
				channelName = "Direct Sale";
			} else if (CUSTOMER_CHANNEL_TYPE_4_CROSS_SELLING.equals(channelType)) {
				channelName = "Cross Selling";
			} else if (CUSTOMER_CHANNEL_TYPE_5_VIRAL_EFFECT.equals(channelType)) {
				channelName = "Viral Effect";
			} else if (CUSTOMER_CHANNEL_TYPE_6_UPSELL.equals(channelType)) {
				channelName = "UpSell";
			}
		}
		return channelName;
	}

	/**
	 * The prefix "1" accepts every code in the 1x tree. That includes hotline "11", app "131",
	 * chat "14" and paid "1221".
	 */
	public static boolean isMarketingChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_1_MARKETING)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isHotlineChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_11_HOTLINE)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The prefix "12" covers both the organic 121x and the paid 122x branches, so "1223" returns
	 * true here.
	 */
	public static boolean isWebsiteChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_12_WEBSITE)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The prefix "121" accepts "1210", "1211", "1212", "1213" and "1215" as well as "121" itself.
	 */
	public static boolean isOrganicChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_121_ORGANIC)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isOrganicGoogleChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_1211_ORGANIC_GOOGLE)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isOrganicFacebookChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_1212_ORGANIC_FACEBOOK)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isOrganicEmailChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_1213_ORGANIC_EMAIL)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * "14" does not start with "12", so a chat code fails the website and organic tests above.
	 */
	public static boolean isOrganicChatChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_14_ORGANIC_CHAT)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isOrganicDirectChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_1215_ORGANIC_DIRECT)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The prefix "13" accepts "131", "132" and "133".
	 */
	public static boolean isAppChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_13_APP)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isAppleAppChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_131_APPLE_APP)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isAndroidAppChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_132_ANDROID_APP)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isWindowAppChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_133_WINDOW_APP)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isOrganicOthersChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_1210_ORGANIC_OTHERS)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The prefix "122" accepts "1221", "1222" and "1223".
	 */
	public static boolean isPaidChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_122_PAID)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isPaidAdwordsChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_1221_PAID_ADWORDS)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isPaidFacebookChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_1222_PAID_FACEBOOK)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isPaidRetargetingChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_1223_PAID_RETARGETING)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A one-digit prefix accepts any code that starts with "3", for example "31".
	 */
	public static boolean isDirectSaleChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_3_DIRECT_SALE)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isCrossSellingChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_4_CROSS_SELLING)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isViralEffectChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_5_VIRAL_EFFECT)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isUpSellChannel(String channelType) {
		if (!StringUtils.isNull(channelType)) {
			if (channelType.startsWith(CUSTOMER_CHANNEL_TYPE_6_UPSELL)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Exact comparison against a fixed set of codes. Any code outside the set is editable,
	 * including hotline "11", organic email "1213", chat "14", "3" to "6", and null, since
	 * "1".equals(null) is false.
	 */
	public static boolean editable(String channelType) {
		if (!CUSTOMER_CHANNEL_TYPE_1_MARKETING.equals(channelType)
				&& !CUSTOMER_CHANNEL_TYPE_12_WEBSITE.equals(channelType)
				&& !CUSTOMER_CHANNEL_TYPE_121_ORGANIC.equals(channelType)
				&& !CUSTOMER_CHANNEL_TYPE_1211_ORGANIC_GOOGLE.equals(channelType)
				&& !CUSTOMER_CHANNEL_TYPE_1212_ORGANIC_FACEBOOK.equals(channelType)
				&& !CUSTOMER_CHANNEL_TYPE_1215_ORGANIC_DIRECT.equals(channelType)
				&& !CUSTOMER_CHANNEL_TYPE_1210_ORGANIC_OTHERS.equals(channelType)
				&& !CUSTOMER_CHANNEL_TYPE_122_PAID.equals(channelType)
				&& !CUSTOMER_CHANNEL_TYPE_1221_PAID_ADWORDS.equals(channelType)
				&& !CUSTOMER_CHANNEL_TYPE_1222_PAID_FACEBOOK.equals(channelType)
				&& !CUSTOMER_CHANNEL_TYPE_1223_PAID_RETARGETING.equals(channelType)
				&& !CUSTOMER_CHANNEL_TYPE_13_APP.equals(channelType)
				&& !CUSTOMER_CHANNEL_TYPE_131_APPLE_APP.equals(channelType)
				&& !CUSTOMER_CHANNEL_TYPE_132_ANDROID_APP.equals(channelType)
				&& !CUSTOMER_CHANNEL_TYPE_133_WINDOW_APP.equals(channelType)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Starts from organic direct "1215" and overrides it only when a rule matches. Example: source
	 * "adwords" with medium "cpc" is paid and Google, so the result is "1221". Source "Admicro"
	 * with medium "cpc" gives "122". No source with medium "EMAIL" gives "1213". No UTM values
	 * with referer "m.facebook.com" gives "1212".
	 */
	public static String getChannelType(String initialRefererDomain, String domain, String utmSource, String utmMedium, String utmContent, String utmCampaign, String utmTerm) {
		String channelType = CUSTOMER_CHANNEL_TYPE_1215_ORGANIC_DIRECT;
		if (isPaidSource(utmSource, utmMedium, utmContent, utmCampaign, utmTerm)) {
			channelType = CUSTOMER_CHANNEL_TYPE_122_PAID;
			// Google is checked before Facebook and retargeting, but the three lists share no
			// entries, so this order never changes the outcome.
			if (isPaidGoogleSource(utmSource, utmMedium, utmContent, utmCampaign, utmTerm)) {
				channelType = CUSTOMER_CHANNEL_TYPE_1221_PAID_ADWORDS;
			} else if (isPaidFacebookSource(utmSource, utmMedium, utmContent, utmCampaign, utmTerm)) {
				channelType = CUSTOMER_CHANNEL_TYPE_1222_PAID_FACEBOOK;
			} else if (isPaidRetargetingSource(utmSource, utmMedium, utmContent, utmCampaign, utmTerm)) {
				channelType = CUSTOMER_CHANNEL_TYPE_1223_PAID_RETARGETING;
			}
		} else if (!StringUtils.isNull(utmMedium) && "email".equalsIgnoreCase(utmMedium)) {
			channelType = CUSTOMER_CHANNEL_TYPE_1213_ORGANIC_EMAIL;
		} else {
			// An empty or null referer skips every referer rule and keeps the default "1215".
			if (!StringUtils.isNull(initialRefererDomain)) {
				// Google is tested before Facebook, so a referer containing both words becomes
				// "1211".
				if (isRefererDomainGoogle(initialRefererDomain)) {
					channelType = CUSTOMER_CHANNEL_TYPE_1211_ORGANIC_GOOGLE;
				} else if (isRefererDomainFacebook(initialRefererDomain)) {
					channelType = CUSTOMER_CHANNEL_TYPE_1212_ORGANIC_FACEBOOK;
				} else if (isRefererDomainDirect(initialRefererDomain, domain)) {
					channelType = CUSTOMER_CHANNEL_TYPE_1215_ORGANIC_DIRECT;
				} else {
					// Any non-empty referer that is neither Google, Facebook nor the site's own
					// domain lands here as "1210".
					channelType = CUSTOMER_CHANNEL_TYPE_1210_ORGANIC_OTHERS;
				}
			} 
		}
		return channelType;
	}
	
	/**
	 * Both source and medium must be present. Source "Google" with an empty medium returns false,
	 * and getChannelType then falls through to the email and referer rules. The match is a
	 * case-insensitive whole-string comparison, so "GoogleAds" matches nothing.
	 */
	public static boolean isPaidSource(String utmSource, String utmMedium, String utmContent, String utmCampaign, String utmTerm) {
		if (!StringUtils.isNull(utmSource) && !StringUtils.isNull(utmMedium)) {
			for (int i = 0; i < UTM_SOURCE_PAID.length; i++) {
				if (UTM_SOURCE_PAID[i].equalsIgnoreCase(utmSource)) {
					return true;
				} 
			}
			return false;
		}
		
		return false;
	}
	
	/**
	 * Same guard and whole-string, case-insensitive scan as isPaidSource, but against the Google
	 * list only.
	 */
	public static boolean isPaidGoogleSource(String utmSource, String utmMedium, String utmContent, String utmCampaign, String utmTerm) {
		if (!StringUtils.isNull(utmSource) && !StringUtils.isNull(utmMedium)) {
			for (int i = 0; i < UTM_SOURCE_PAID_GOOGLE.length; i++) {
				if (UTM_SOURCE_PAID_GOOGLE[i].equalsIgnoreCase(utmSource)) {
					return true;
				} 
			}
			return false;
		}
		
		return false;
	}
	
	/**
	 * Same guard and scan as isPaidSource, limited to the Facebook sources.
	 */
	public static boolean isPaidFacebookSource(String utmSource, String utmMedium, String utmContent, String utmCampaign, String utmTerm) {
		if (!StringUtils.isNull(utmSource) && !StringUtils.isNull(utmMedium)) {
			for (int i = 0; i < UTM_SOURCE_PAID_FACEBOOK.length; i++) {
				if (UTM_SOURCE_PAID_FACEBOOK[i].equalsIgnoreCase(utmSource)) {
					return true;
				} 
			}
			return false;
		}
		
		return false;
	}
	
	/**
	 * Same guard and scan as isPaidSource, limited to the single retargeting source.
	 */
	public static boolean isPaidRetargetingSource(String utmSource, String utmMedium, String utmContent, String utmCampaign, String utmTerm) {
		if (!StringUtils.isNull(utmSource) && !StringUtils.isNull(utmMedium)) {
			for (int i = 0; i < UTM_SOURCE_PAID_RETARGETING.length; i++) {
				if (UTM_SOURCE_PAID_RETARGETING[i].equalsIgnoreCase(utmSource)) {
					return true;
				} 
			}
			return false;
		}
		
		return false;
	}
	
	/**
	 * Gives the same result as the inline medium check in getChannelType. Unlike the paid checks,
	 * it ignores the source.
	 */
	public static boolean isEmailSource(String utmSource, String utmMedium, String utmContent, String utmCampaign, String utmTerm) {
		if (!StringUtils.isNull(utmMedium) && utmMedium.equalsIgnoreCase("email")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Lowercases only the referer and then searches for a substring, so "News.Google.com" returns
	 * true.
	 */
	public static boolean isRefererDomainGoogle(String initialRefererDomain) {
		if (!StringUtils.isNull(initialRefererDomain) && initialRefererDomain.toLowerCase().contains(INITIAL_REFERER_DOMAIN_GOOGLE)) {
			return true;
		}
		return false;
	}
	
	public static boolean isRefererDomainFacebook(String initialRefererDomain) {
		if (!StringUtils.isNull(initialRefererDomain) && initialRefererDomain.toLowerCase().contains(INITIAL_REFERER_DOMAIN_FACEBOOK)) {
			return true;
		}
		return false;
	}
	
	/**
	 * The domain argument is matched as given against the lowercased referer, so it must already
	 * be lowercase to match. Because String.contains rejects null, domain must be non-null
	 * whenever the referer is non-empty. The "/" case compares exactly.
	 */
	public static boolean isRefererDomainDirect(String initialRefererDomain, String domain) {
		// The && short-circuit means contains is never called for an empty or null referer.
		if (!StringUtils.isNull(initialRefererDomain) && (initialRefererDomain.toLowerCase().contains(domain) || initialRefererDomain.equals("/"))) {
			return true;
		}
		return false;
	}
}
