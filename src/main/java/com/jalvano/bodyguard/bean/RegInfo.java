package com.jalvano.bodyguard.bean;

/**
 * Pairs a type with an ethint value, which keeps its initial value when the one-argument
 * constructor is used.
 */
public class RegInfo {
	public String type;
	public String ethint = "";
	
	public RegInfo(String type){
		this.type = type;
	}
	
	public RegInfo(String type,String ethint){
		this.type = type;
		this.ethint = ethint;
	}
}
