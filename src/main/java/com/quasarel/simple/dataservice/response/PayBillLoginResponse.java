/*
 * Holds the reply to a merchant login: account and store identity, approval state, many feature
 * switches and URLs, and three lists of ModuleInfo entries for the main, common and other module
 * groups. No field uses @SerializedName, so under Gson's default naming each field binds the JSON
 * key spelled exactly like it, and renaming a field changes which key it reads. Getters return
 * fields as stored with no defaults, so any key the server omits reads as null. The class does not
 * override saveData.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class PayBillLoginResponse extends BaseResponse{
	@Expose private String issupdel;//是否可以删除供应商
	@Expose private String ischeck;		// 是否可以分享商户
	@Expose private String suppliername;// 供应商名称
	@Expose private String managername;// 客户经理
	@Expose private String accountid;	// 商户账号
	@Expose private String supplierid;	// 商户id
	@Expose private String storeid;		// 门店id
	/**
	 * Store name that goes with storeid. It is returned unchanged by getStorename.
	 */
	@Expose private String storename;
	@Expose private String audstate;	// 商户审批状态
	@Expose private String audstatetxt;	// 商户状态描述
	@Expose private String ispaybill;	// 是否可以hold单
	@Expose private String isverify;	// 是否可以核销
	
	
	@Expose private String resultcode;		// 需要根据这个来判断登录是否成功；- = 1是error 不是可能是验证码错误。
	@Expose private String errorflag;		// 图形验证码标记0：登录错误显示图形验证码; - = 1是error不是，不显示错误提示
	@Expose private String shoppic	;			// 商户头像
	@Expose private String casherqrcodeurl;		// 二维码图片URL
	@Expose private String shopqrcodeurl;		// 商户分享二维码地址
	/**
	 * URL string kept as sent. Its key is addshopurl exactly.
	 */
	@Expose private String addshopurl;
	@Expose private String shopdetailurl;		// 修改和查看收款凭条图片的接口
	/**
	 * Keeps the spelling redircturl because the field name is also the JSON key it binds.
	 */
	@Expose private String redircturl;
	@Expose private String shoponline	;		// 是否开启在线商城项目
    @Expose private String broadcast;			// 广播消息；--广播消息文字
    @Expose private String msgpush;				// 消息推送标识；--是否开启信鸽推送（1：开启，0：关闭）
    @Expose private String allrebate;			// 会员分销开关(Y开启；N关闭)
    @Expose private String qbill;				// 海关相关；--是否使用海关备案医疗器械，是否显示T0、T1；1显示（T0、T1），其他不显示；
    @Expose private String cactivity;			// 赠送券和代金券开关；--是否显示赠送券和代金券操作;0开启；1关闭
    @Expose private String isrefund;			// 代刷退款开关；--判断退款按钮根据这个属性来确定;0开启；1关闭
    @Expose private String suppliertype;		// 判断是否是三方唯一c二维码商户;0=是; - = 1不是
    @Expose private String perupdatetype;		// 判断商品管理权限 - =1 记录不显示修改按钮; - =0 根据其它参数显示所有;
    @Expose private String showpayaccount;		// 显示可提现总金额;0=不显示; - =1 显示,其他不显示
    @Expose private String paylistdesc;			// 可提现总金额描述文字
    @Expose private String showrefund;			// 提现界面是否维护银行卡;－ = 1不维护;其他的都维护-
    @Expose private String settlementd0title;	// 马上提现的标题
    @Expose private String	settlementd0;		// 马上提现的接口

    @Expose private String deviceapplyentrance;//设备申请入口：0=所有;1=笔笔返 2=快速收款;
    @Expose private String mydeviceapplyentrance;//设备申请展示：0=所有;1=笔笔返 2=快速收款;
    @Expose private String deviceapplyhostermobile;//设备申请查询电话：英文逗号拼接
    @Expose private String showmsfun; //是否参加分分期，0表示不允许进入，1表示允许进入
    
    /**
     * The three module lists are declared as ArrayList, so Gson builds ArrayList instances for
     * them. mmoduelist and omoduelist are spelled with "moduelist", while cmodulelist uses
     * "modulelist", and each spelling is the key read from the JSON.
     */
    @Expose private ArrayList<ModuleInfo> mmoduelist;//, - ;主模块
    @Expose private ArrayList<ModuleInfo> cmodulelist;//,--常用模块
    @Expose private ArrayList<ModuleInfo> omoduelist;//- ;其他的模块
    
    @Expose private String delegatemodelurl;		// 二维码代理商城链接;
    @Expose private String delegatesimpleurl;		// 二维码代理商城点击链接;
    
    public String getManagername() {
		return managername;
	}
	public void setManagername(String managername) {
		this.managername = managername;
	}
	public String getSettlementd0() {
		return settlementd0;
	}
	public void setSettlementd0(String settlementd0) {
		this.settlementd0 = settlementd0;
	}
	public String getSettlementd0title() {
		return settlementd0title;
	}
	public void setSettlementd0title(String settlementd0title) {
		this.settlementd0title = settlementd0title;
	}
    
	/**
	 * @return the mmoduelist
	 */
	public ArrayList<ModuleInfo> getMmoduelist() {
		// Returns the stored list itself, not a copy, so edits made by a caller change this
		// response's module list. The result is null when the key was absent.
		return mmoduelist;
	}
	/**
	 * @param mmoduelist the mmoduelist to set
	 */
	public void setMmoduelist(ArrayList<ModuleInfo> mmoduelist) {
		this.mmoduelist = mmoduelist;
	}
	/**
	 * @return the cmodulelist
	 */
	public ArrayList<ModuleInfo> getCmodulelist() {
		return cmodulelist;
	}
	/**
	 * @param cmodulelist the cmodulelist to set
	 */
	public void setCmodulelist(ArrayList<ModuleInfo> cmodulelist) {
		this.cmodulelist = cmodulelist;
	}
	/**
	 * @return the omoduelist
	 */
	public ArrayList<ModuleInfo> getOmoduelist() {
		return omoduelist;
	}
	/**
	 * @param omoduelist the omoduelist to set
	 */
	public void setOmoduelist(ArrayList<ModuleInfo> omoduelist) {
		this.omoduelist = omoduelist;
	}
	/**
	 * Returned as the raw string, or null when absent. Comparing with the constant on the left, as
	 * in "1".equals(getResultcode()), avoids a null dereference.
	 */
	public String getResultcode() {
		return resultcode;
	}
	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}
	public String getSupplierid() {
		return supplierid;
	}
	public void setSupplierid(String supplierid) {
		this.supplierid = supplierid;
	}
	public String getSuppliername() {
		return suppliername;
	}
	public void setSuppliername(String suppliername) {
		this.suppliername = suppliername;
	}
	public String getStoreid() {
		return storeid;
	}
	public void setStoreid(String storeid) {
		this.storeid = storeid;
	}
	public String getStorename() {
		return storename;
	}
	public void setStorename(String storename) {
		this.storename = storename;
	}
	/**
	 * accounttype is declared further down. Java methods may use an instance field declared later
	 * in the class, and Gson binds it like the other fields.
	 */
	public String getAccounttype() {
		return accounttype;
	}
	public void setAccounttype(String accounttype) {
		this.accounttype = accounttype;
	}
	@Expose private String accounttype; // 账号类型账号类型：0主账号、 - =1子账号

	/**
	 * One entry in any of the three module lists. All of its values are strings, and none is
	 * interpreted here.
	 */
	public static class ModuleInfo{
		/**
		 * These fields have package access rather than private, so classes in this package can
		 * read them directly as well as through the getters. Gson binds them by reflection
		 * regardless of access.
		 */
		@Expose String modtype;
		@Expose String action;
		@Expose String modid;
		@Expose String modtitle;
		@Expose String resource;
		@Expose String resourceurl;
		@Expose String resourceurl1;
		/**
		 * Kept as text. No ordering or comparison of versions is done in this class.
		 */
		@Expose String version;
		/**
		 * @return the modtype
		 */
		public String getModtype() {
			return modtype;
		}
		/**
		 * @param modtype the modtype to set
		 */
		public void setModtype(String modtype) {
			this.modtype = modtype;
		}
		/**
		 * @return the action
		 */
		public String getAction() {
			return action;
		}
		/**
		 * @param action the action to set
		 */
		public void setAction(String action) {
			this.action = action;
		}
		/**
		 * @return the modid
		 */
		public String getModid() {
			return modid;
		}
		/**
		 * @param modid the modid to set
		 */
		public void setModid(String modid) {
			this.modid = modid;
		}
		/**
		 * @return the modtitle
		 */
		public String getModtitle() {
			return modtitle;
		}
		/**
		 * @param modtitle the modtitle to set
		 */
		public void setModtitle(String modtitle) {
			this.modtitle = modtitle;
		}
		/**
		 * @return the resource
		 */
		public String getResource() {
			return resource;
		}
		/**
		 * @param resource the resource to set
		 */
		public void setResource(String resource) {
			this.resource = resource;
		}
		/**
		 * @return the resourceurl
		 */
		public String getResourceurl() {
			return resourceurl;
		}
		/**
		 * @param resourceurl the resourceurl to set
		 */
		public void setResourceurl(String resourceurl) {
			this.resourceurl = resourceurl;
		}
		/**
		 * @return the resourceurl1
		 */
		public String getResourceurl1() {
			return resourceurl1;
		}
		/**
		 * @param resourceurl1 the resourceurl1 to set
		 */
		public void setResourceurl1(String resourceurl1) {
			this.resourceurl1 = resourceurl1;
		}
		/**
		 * @return the version
		 */
		public String getVersion() {
			return version;
		}
		/**
		 * @param version the version to set
		 */
		public void setVersion(String version) {
			this.version = version;
		}
		
	}
	public String getErrorflag() {
		return errorflag;
	}
	public void setErrorflag(String errorflag) {
		this.errorflag = errorflag;
	}
	public String getAudstate() {
		return audstate;
	}
	public void setAudstate(String audstate) {
		this.audstate = audstate;
	}
	public String getIspaybill() {
		return ispaybill;
	}
	public void setIspaybill(String ispaybill) {
		this.ispaybill = ispaybill;
	}
	public String getRedircturl() {
		return redircturl;
	}
	public void setRedircturl(String redircturl) {
		this.redircturl = redircturl;
	}
	public String getShopdetailurl() {
		return shopdetailurl;
	}
	public void setShopdetailurl(String shopdetailurl) {
		this.shopdetailurl = shopdetailurl;
	}
	public String getAddshopurl() {
		return addshopurl;
	}
	public void setAddshopurl(String addshopurl) {
		this.addshopurl = addshopurl;
	}
	public String getShoponline() {
		return shoponline;
	}
	public void setShoponline(String shoponline) {
		this.shoponline = shoponline;
	}
	public void setAllrebate(String allrebate) {
		this.allrebate = allrebate;
	}
	public String getAllrebate() {
		return allrebate;
	}
	public String getCasherqrcodeurl() {
		return casherqrcodeurl;
	}
	public void setCasherqrcodeurl(String casherqrcodeurl) {
		this.casherqrcodeurl = casherqrcodeurl;
	}
	public String getShopqrcodeurl() {
		return shopqrcodeurl;
	}
	public void setShopqrcodeurl(String shopqrcodeurl) {
		this.shopqrcodeurl = shopqrcodeurl;
	}
	public String getBroadcast() {
		return broadcast;
	}
	public void setBroadcast(String broadcast) {
		this.broadcast = broadcast;
	}
	public String getMsgpush() {
		return msgpush;
	}
	public void setMsgpush(String msgpush) {
		this.msgpush = msgpush;
	}
	public String getIsverify() {
		return isverify;
	}
	public void setIsverify(String isverify) {
		this.isverify = isverify;
	}
	public String getIscheck() {
		return ischeck;
	}
	public void setIscheck(String ischeck) {
		this.ischeck = ischeck;
	}
	public String getQbill() {
		return qbill;
	}
	public void setQbill(String qbill) {
		this.qbill = qbill;
	}
	public String getCactivity() {
		return cactivity;
	}
	public void setCactivity(String cactivity) {
		this.cactivity = cactivity;
	}
	public String getIsrefund() {
		return isrefund;
	}
	public void setIsrefund(String isrefund) {
		this.isrefund = isrefund;
	}
	public String getSuppliertype() {
		return suppliertype;
	}
	public void setSuppliertype(String suppliertype) {
		this.suppliertype = suppliertype;
	}
	public String getPerupdatetype() {
		return perupdatetype;
	}
	public void setPerupdatetype(String perupdatetype) {
		this.perupdatetype = perupdatetype;
	}
	public String getDelegatemodelurl() {
		return delegatemodelurl;
	}
	public void setDelegatemodelurl(String delegatemodelurl) {
		this.delegatemodelurl = delegatemodelurl;
	}
	public String getDelegatesimpleurl() {
		return delegatesimpleurl;
	}
	public void setDelegatesimpleurl(String delegatesimpleurl) {
		this.delegatesimpleurl = delegatesimpleurl;
	}
	public String getShowpayaccount() {
		return showpayaccount;
	}
	public void setShowpayaccount(String showpayaccount) {
		this.showpayaccount = showpayaccount;
	}
	public String getPaylistdesc() {
		return paylistdesc;
	}
	public void setPaylistdesc(String paylistdesc) {
		this.paylistdesc = paylistdesc;
	}
	public String getShowrefund() {
		return showrefund;
	}
	public void setShowrefund(String showrefund) {
		this.showrefund = showrefund;
	}
	public String getAccountid() {
		return accountid;
	}
	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}
	public String getShoppic() {
		return shoppic;
	}
	public void setShoppic(String shoppic) {
		this.shoppic = shoppic;
	}
	public String getIssupdel() {
		return issupdel;
	}
	public void setIssupdel(String issupdel) {
		this.issupdel = issupdel;
	}
	public String getAudstatetxt() {
		return audstatetxt;
	}
	public void setAudstatetxt(String audstatetxt) {
		this.audstatetxt = audstatetxt;
	}
	public String getDeviceapplyentrance() {
		return deviceapplyentrance;
	}
	public void setDeviceapplyentrance(String deviceapplyentrance) {
		this.deviceapplyentrance = deviceapplyentrance;
	}
	public String getMydeviceapplyentrance() {
		return mydeviceapplyentrance;
	}
	public void setMydeviceapplyentrance(String mydeviceapplyentrance) {
		this.mydeviceapplyentrance = mydeviceapplyentrance;
	}
	/**
	 * Returns the comma-joined string as-is. Splitting it into separate numbers is left to the
	 * caller.
	 */
	public String getDeviceapplyhostermobile() {
		return deviceapplyhostermobile;
	}
	public void setDeviceapplyhostermobile(String deviceapplyhostermobile) {
		this.deviceapplyhostermobile = deviceapplyhostermobile;
	}
	public String getShowmsfun() {
		return showmsfun;
	}
	public void setShowmsfun(String showmsfun) {
		this.showmsfun = showmsfun;
	}
	
}
