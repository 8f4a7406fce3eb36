/*
 * Holds a list of SellInfo records and a next-page number on top of whatever BaseInfo carries;
 * both fields are plain get/set pairs.
 */
package com.quasarel.simple.entity;

import java.util.List;

public class GetSellByStoreIdInfo extends BaseInfo {

	private List<SellInfo> listSellInfo;
	
	/**
	 * Stays 0 until setNextPage is called; the list stays null until setListSellInfo is called.
	 */
	private int nextPage = 0;
	
	public GetSellByStoreIdInfo(){
		
	}
	
	public int getNextPage(){
		return nextPage;
	}
	
	public void setNextPage(int nextPage){
		this.nextPage = nextPage;
	}
	
	public List<SellInfo> getListSellInfo(){
		return this.listSellInfo;
	}
	
	public void setListSellInfo(List<SellInfo> list){
		this.listSellInfo = list;
	}
	
}
