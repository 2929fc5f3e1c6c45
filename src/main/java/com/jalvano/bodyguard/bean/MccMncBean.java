/*
 * Carries three maps in public fields; the third nests a map of strings under each key.
 */
package com.jalvano.bodyguard.bean;

import java.util.HashMap;

public class MccMncBean {

	public HashMap<String, String> countryCodeMap;
	public HashMap<String, String> internationalCodeMap;
	public HashMap<String, HashMap<String, String>> countryAndOperatorMap;
	
	public MccMncBean(HashMap<String, String> countryCodeMap,HashMap<String, String> internationalCodeMap,
			HashMap<String, HashMap<String, String>> countryAndOperatorMap) {
		this.countryCodeMap = countryCodeMap;
		this.internationalCodeMap = internationalCodeMap;
		this.countryAndOperatorMap = countryAndOperatorMap;
	}


}
