/*
 * Holds chart base data as Gson reads it from JSON: basictotal and datedesc as strings, plus
 * basicdict and oldbasicdict as two lists of Option. No number is parsed here, so callers receive
 * basictotal as text.
 */
package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 图表基础信息
 * 
 * 
 */
public class BasicData {

	@Expose
	private String basictotal;
	@Expose
	private String datedesc;
	@Expose
	private List<Option> basicdict;
	@Expose
	private List<Option> oldbasicdict;

	public String getBasictotal() {
		return basictotal;
	}

	public void setBasictotal(String basictotal) {
		this.basictotal = basictotal;
	}

	public String getDatedesc() {
		return datedesc;
	}

	public void setDatedesc(String datedesc) {
		this.datedesc = datedesc;
	}

	public List<Option> getBasicdict() {
		return basicdict;
	}

	public void setBasicdict(List<Option> basicdict) {
		this.basicdict = basicdict;
	}

	public List<Option> getOldbasicdict() {
		return oldbasicdict;
	}

	public void setOldbasicdict(List<Option> oldbasicdict) {
		this.oldbasicdict = oldbasicdict;
	}

}
