package com.calbelio.vdownloader.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 地区与国家号表
 */
public class CountryData {
	/**
	 * Index-aligned with regionCodes.
	 */
	public static final String[] regionNames = {
			"Brazil",
			"India & South Asia",
			"Indonesia",
			"MENA (Middle East and Africa)",
			"Mexico & South America",
			"Russian",
			"Worldwide"
	};
	/**
	 * Order matters: toRegionCode and the isXRegion checks use fixed indexes 0 to 5, and the last
	 * entry is the fallback region.
	 */
	public static final String[] regionCodes = {
			"BR","IN","ID","MENA","MX","RU","ALL"
	};

	/**
	 * Index-aligned with countryCodes; entry 0 is the catch-all.
	 */
	public static final String[] countryNames = {
			"Worldwide(All)",//OTHER
			"Algeria",//DZ
			"Argentina",//AR
			"Australia",//AU
			"Austria",//AT
			"Azerbaijan",//AZ
			"Bahrain",//BH
			"Bangladesh",//BD
			"Belarus",//BY
			"Belgium",//BE
			"Bosnia and Herzegovina",//BA
			"Brazil",//BR
			"Bulgaria",//BG
			"Canada",//CA
			"Chile",//CL
			"Colombia",//CO
			"Croatia",//HR
			"Czech Republic",//CZ
			"Denmark",//DK
			"Egypt",//EG
			"Estonia",//EE
			"Finland",//FI
			"France",//FR
			"Germany",//DE
			"Ghana",//GH
			"Greece",//GR
			"Hong Kong",//HK
			"Hungary",//HU
			"Iceland",//IS
			"India",//IN
			"Indonesia",//ID
			"Iraq",//IQ
			"Ireland",//IE
			"Israel",//IL
			"Italy",//IT
			"Japan",//JP
			"Jordan",//JO
			"Kazakhstan",//KZ
			"Kenya",//KE
			"Kuwait",//KW
			"Latvia",//LV
			"Lebanon",//LB
			"Libya",//LY
			"Lithuania",//LT
			"Luxembourg",//LU
			"Macedonia",//MK
			"Malaysia",//MY
			"Mexico",//MX
			"Montenegro",//ME
			"Morocco",//MA
			"Nepal",//NP
			"Netherlands",//NL
			"New Zealand",//NZ
			"Nigeria",//NG
			"Norway",//NO
			"Oman",//OM
			"Pakistan",//PK
			"Peru",//PE
			"Philippines",//PH
			"Poland",//PL
			"Portugal",//PT
			"Puerto Rico",//PR
			"Qatar",//QA
			"Romania",//RO
			"Russia",//RU
			"Saudi Arabia",//SA
			"Senegal",//SN
			"Serbia",//RS
			"Singapore",//SG
			"Slovakia",//SK
			"Slovenia",//SI
			"South Africa",//ZA
			"South Korea",//KR
			"Spain",//ES
			"Sri Lanka",//LK
			"Sweden",//SE
			"Switzerland",//CH
			"Taiwan",//TW
			"Tanzania",//TZ
			"Thailand",//TH
			"Tunisia",//TN
			"Turkey",//TR
			"Uganda",//UG
			"Ukraine",//UA
			"United Arab Emirates",//AE
			"United Kingdom",//GB
			"Vietnam",//VN
			"Yemen",//YE
			"Zimbabwe"//ZW
	};

	/**
	 * "OTHER" passes isCountryCode, so it can be sent as a gl value.
	 */
	public static final String[] countryCodes = {
			"OTHER",//OTHER
			"DZ",//DZ
			"AR",//AR
			"AU",//AU
			"AT",//AT
			"AZ",//AZ
			"BH",//BH
			"BD",//BD
			"BY",//BY
			"BE",//BE
			"BA",//BA
			"BR",//BR
			"BG",//BG
			"CA",//CA
			"CL",//CL
			"CO",//CO
			"HR",//HR
			"CZ",//CZ
			"DK",//DK
			"EG",//EG
			"EE",//EE
			"FI",//FI
			"FR",//FR
			"DE",//DE
			"GH",//GH
			"GR",//GR
			"HK",//HK
			"HU",//HU
			"IS",//IS
			"IN",//IN
			"ID",//ID
			"IQ", //IQ
			"IE",//IE
			"IL",//IL
			"IT",//IT
			"JP",//JP
			"JO",//JO
			"KZ",//KZ
			"KE",//KE
			"KW",//KW
			"LV",//LV
			"LB",//LB
			"LY",//LY
			"LT",//LT
			"LU",//LU
			"MK",//MK
			"MY",//MY
			"MX",//MX
			"ME",//ME
			"MA",//MA
			"NP",//NP
			"NL",//NL
			"NZ",//NZ
			"NG",//NG
			"NO",//NO
			"OM",//OM
			"PK",//PK
			"PE",//PE
			"PH",//PH
			"PL",//PL
			"PT",//PT
			"PR",//PR
			"QA",//QA
			"RO",//RO
			"RU",//RU
			"SA",//SA
			"SN",//SN
			"RS",//RS
			"SG",//SG
			"SK",//SK
			"SI",//SI
			"ZA",//ZA
			"KR",//KR
			"ES",//ES
			"LK",//LK
			"SE",//SE
			"CH",//CH
			"TW",//TW
			"TZ",//TZ
			"TH",//TH
			"TN",//TN
			"TR",//TR
			"UG",//UG
			"UA",//UA
			"AE",//AE
			"GB",//GB
			"VN",//VN
			"YE",//YE
			"ZW"//ZW
	};

	/**
	 * These per-region lists decide toRegionCode; a country absent from all of them maps to ALL.
	 */
	public static final String[] brazilCodes = {
		"BR"
	};

	/**
	 * BD is listed here, so Bangladesh maps to the IN region.
	 */
	public static final String[] southAsiaCodes = {
			"BD",
			"IN",
			"NP",
			"PK",
			"LK",
	};

	public static final String[] indonesiaCodes = {
			"ID"
	};
	public static final String[] menaCodes = {
			"DZ",
			"EG",
			"IQ",
			"OM",
			"QA",
			"SA",
			"AE",
	};

	public static final String[] latinAmericaCodes = {
			"AR",
			"CL",
			"CO",
			"MX",
			"PE",
	};

	public static final String[] russiaBelarusCodes = {
			"BY",
			"RU",
	};

	/**
	 * 判断是否已定义的国家号
	 */
	public static boolean isCountryCode(String countryCode) {
		// Case is ignored; null or empty input gives false.
		boolean is = false;
		try {
			if(countryCode == null || countryCode.equals(""))
				return false;
			for (int i = 0; i < CountryData.countryCodes.length; i++)
				if (countryCode.equalsIgnoreCase(CountryData.countryCodes[i])) {
					is = true;
					break;
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	/**
	 * Each isXCountry check ignores case and returns false for null or empty input.
	 */
	public static boolean isBrazilCountry(String countryCode){
		boolean is = false;
		if(!TextUtils.isEmpty(countryCode)){
			for(int i = 0; i < brazilCodes.length; ++i){
				if(countryCode.equalsIgnoreCase(brazilCodes[i])){
					is = true;
					break;
				}
			}
		}
		return is;
	}

	public static boolean isSouthAsiaCountry(String countryCode){
		boolean is = false;
		if(!TextUtils.isEmpty(countryCode)){
			for(int i = 0; i < southAsiaCodes.length; ++i){
				if(countryCode.equalsIgnoreCase(southAsiaCodes[i])){
					is = true;
					break;
				}
			}
		}
		return is;
	}

	public static boolean isIndonesiaCountry(String countryCode){
		boolean is = false;
		if(!TextUtils.isEmpty(countryCode)){
			for(int i = 0; i < indonesiaCodes.length; ++i){
				if(countryCode.equalsIgnoreCase(indonesiaCodes[i])){
					is = true;
					break;
				}
			}
		}
		return is;
	}

	public static boolean isMenaCountry(String countryCode){
		boolean is = false;
		if(!TextUtils.isEmpty(countryCode)){
			for(int i = 0; i < menaCodes.length; ++i){
				if(countryCode.equalsIgnoreCase(menaCodes[i])){
					is = true;
					break;
				}
			}
		}
		return is;
	}

	public static boolean isLatinAmericaCountry(String countryCode){
		boolean is = false;
		if(!TextUtils.isEmpty(countryCode)){
			for(int i = 0; i < latinAmericaCodes.length; ++i){
				if(countryCode.equalsIgnoreCase(latinAmericaCodes[i])){
					is = true;
					break;
				}
			}
		}
		return is;
	}

	public static boolean isRussiaBelarusCountry(String countryCode){
		boolean is = false;
		if(!TextUtils.isEmpty(countryCode)){
			for(int i = 0; i < russiaBelarusCodes.length; ++i){
				if(countryCode.equalsIgnoreCase(russiaBelarusCodes[i])){
					is = true;
					break;
				}
			}
		}
		return is;
	}

	/**
	 * Checks run in this order and the first match wins. Empty or unmatched codes give the last
	 * entry, "ALL". E.g. "pk" gives "IN" and "JO" gives "ALL".
	 */
	public static String toRegionCode(String countryCode){
		if(TextUtils.isEmpty(countryCode)){
			return regionCodes[regionCodes.length-1];
		}

		if(isBrazilCountry(countryCode))
			return regionCodes[0];
		if(isSouthAsiaCountry(countryCode))
			return  regionCodes[1];
		if(isIndonesiaCountry(countryCode))
			return  regionCodes[2];
		if(isMenaCountry(countryCode))
			return  regionCodes[3];
		if(isLatinAmericaCountry(countryCode))
			return  regionCodes[4];
		if(isRussiaBelarusCountry(countryCode))
			return  regionCodes[5];

		return regionCodes[regionCodes.length-1];
	}

	/**
	 * Unknown or empty codes return 0, the Brazil entry, not the Worldwide one.
	 */
	public static int regionIndex(String regionCode){
		if(!TextUtils.isEmpty(regionCode)){
			for(int i = 0; i< regionCodes.length; ++i){
				if(regionCode.equalsIgnoreCase(regionCodes[i]))
					return i;
			}
		}
		return  0;
	}

	/**
	 * Same fallback as regionIndex: unmatched codes give regionNames[0].
	 */
	public static String regionName(String regionCode){
		if(!TextUtils.isEmpty(regionCode)){
			for(int i = 0; i< regionCodes.length; ++i){
				if(regionCode.equalsIgnoreCase(regionCodes[i]))
					return regionNames[i];
			}
		}
		return regionNames[0];
	}

	/**
	 * Each region check compares against regionCodes by fixed index, ignoring case.
	 */
	public static boolean isBrazilRegion(String code){
		return !TextUtils.isEmpty(code) && code.equalsIgnoreCase(CountryData.regionCodes[0]);
	}
	public static boolean isIndiaRegion(String code){
		return !TextUtils.isEmpty(code) && code.equalsIgnoreCase(CountryData.regionCodes[1]);
	}
	public static boolean isIndonesiaRegion(String code){
		return !TextUtils.isEmpty(code) && code.equalsIgnoreCase(CountryData.regionCodes[2]);
	}
	public static boolean isMenaRegion(String code){
		return !TextUtils.isEmpty(code) && code.equalsIgnoreCase(CountryData.regionCodes[3]);
	}
	public static boolean isMexicoRegion(String code){
		return !TextUtils.isEmpty(code) && code.equalsIgnoreCase(CountryData.regionCodes[4]);
	}
	public static boolean isRussiaRegion(String code){
		return !TextUtils.isEmpty(code) && code.equalsIgnoreCase(CountryData.regionCodes[5]);
	}

	/**
	 * 获取当前有效位置（优先 location_user，其次 location）。
	 */
	public static String getStoredLocation() {
		// Only null falls through to "location"; an empty location_user is returned as is.
		String user = AppSettings.getSetting("location_user");
		if (user != null) {
			return user;
		}
		return AppSettings.getSetting("location");
	}

	/**
	 * 保存位置信息，并广播更新。
	 */
	public static void saveLocation(Context context, String locationcode) {
		// Empty codes are ignored, so this method never clears either key.
		if (context == null || TextUtils.isEmpty(locationcode)) {
			return;
		}
		// Both keys are written so getStoredLocation and readers of "location" agree.
		AppSettings.setSetting("location_user", locationcode);
		AppSettings.setSetting("location", locationcode);
		// One broadcast goes out per key, each carrying key and value extras.
		broadcastUpdate(context, "location_user", locationcode);
		broadcastUpdate(context, "location", locationcode);
	}

	/**
	 * Send failures are only logged; the settings are already saved by then.
	 */
	private static void broadcastUpdate(Context context, String key, String value) {
		try {
			Intent intent = new Intent();
			intent.setAction("com.calbelio.vdownloader.action.UPDATE_RUNTIME");
			intent.putExtra("key", key);
			intent.putExtra("value", value);
			context.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
