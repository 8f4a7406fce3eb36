/*
 * Sends app commands to backend servers as compressed HTTP POST bodies and returns the decoded
 * reply text. It also holds AES/hex helpers and an APK downloader. A BaseRequest is serialized
 * with Gson, and the command name is then looked up in the static groups to choose the base URL.
 * Commands in the secret groups have their JSON AES-encrypted with a key derived from the session
 * id and device id, then wrapped in a RunCommandRequest. Bodies are zlib-compressed on the way out
 * and decompressed on the way back; encrypted replies are decrypted unless they already look like
 * plain markup or JSON. Callers share one instance from getInstance, but each request builds its
 * own HttpClient and shuts it down afterwards.
 */
package com.quasarel.simple.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.request.BaseRequest;
import com.quasarel.simple.dataservice.request.RunCommandRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

public class NetUtils {

	public static final int VERIFY_SERVICE = 1; //文玩控中控
	public static final int CARD_SERVICE = 2;//文玩控卡及评分
	/**
	 * Commands listed here skip most of the debug logging in getResponseData. The list is public
	 * and mutable, so other code can add entries at runtime; exception logging still happens for
	 * these commands.
	 */
	public static List<String> notLogCmds = new ArrayList<String>();
	/**
	 * For commands in this list, getResponseData derives a per-session key, encrypts the request,
	 * and decrypts the reply. They are not in any routing group, so their URL comes from the
	 * default server with the command added as a query token.
	 */
	private static List<String> secretCmds = new ArrayList<String>();
	/**
	 * Routed to the base URL stored under prefs_str_bappserverurl, or to the built-in default when
	 * that preference is empty.
	 */
	private static List<String> javaEntryCmds = new ArrayList<String>();
	/**
	 * Routed to the base URL stored under prefs_str_permissionserverurl. Unlike the bapp-server
	 * groups, no built-in default is applied when the preference is unset.
	 */
	private static List<String> javaAuthEntryCmds = new ArrayList<String>();
	private static List<String> membershipGroup = new ArrayList<String>();
	private static List<String> ms2Group = new ArrayList<String>();
	private static List<String> refundDeviceAuthGroup = new ArrayList<String>();
	private static List<String> devapplyGrop = new ArrayList<String>();
	private static List<String> orderqApiGrop =new ArrayList<String>();
	private static List<String> loansGroup = new ArrayList<String>();
    private static List<String> commJsH5Group = new ArrayList<String>();
	private static List<String> bPayGroup = new ArrayList<String>();
	/**
	 * Commands here are both encrypted, like secretCmds, and routed to the bapp server, like
	 * javaEntryCmds.
	 */
	private static List<String> secretJavaEntry = new ArrayList<>();
	private static List<String> preAuthApiGroup = new ArrayList<>();
    private static List<String> preRegProtocolApiGroup = new ArrayList<>();

	private static List<String> paycodeApiGroup = new ArrayList<>();
	private static List<String> settlementApiGroup = new ArrayList<>();

	static {
		//notLogCmds
		notLogCmds.clear();
		// The static initializer fills every list once, when the class loads. Membership is tested
		// with List.contains, so an exact lowercase match of the command string is required.
		notLogCmds.add("umsgcount");// 待处理消息数

		//secretCmds
		secretCmds.clear();
		secretCmds.add("getrecentlyorder");//获取最新订单列表
		secretCmds.add("getshopcasheraccountlist");//查询供应商与收银员关联
		secretCmds.add("createorderv2");//生成订单含退款
		secretCmds.add("getshopaccountlist");//查询供应商相关账户
		secretCmds.add("editshopaccount");//供应商相关账户操作
		secretCmds.add("editshopcasheraccount");//修改供应商与收银员关联
		secretCmds.add("registerpwd");//设置密码
		secretCmds.add("searchshopaccountlist");//模糊查询供应商列表
		secretCmds.add("getorderdetail");//查询订单详情
		secretCmds.add("getorderlistbyday");//根据日期差获取订单列表
		secretCmds.add("getorderlistbydate");//根据时间段获取订单列表
		secretCmds.add("editsupplierpwd");//供应商编辑密码	
		secretCmds.add("searchorderlist");//订单查询列表
		secretCmds.add("refundorder");//订单退款
		secretCmds.add("getmonthoptorderlist");//时间变化订单列表
		secretCmds.add("getupdateorderlist");//换款时间变化订单
		secretCmds.add("gettimeoptorderlist");//查询时间变化订单列表
		secretCmds.add("createb2corder");//创建事务处理b2c订单号
		secretCmds.add("setbankaccount");//添加或更新银行账户
		secretCmds.add("getbankaccountdetail");//获取账户详情
		secretCmds.add("getsettlementaccountlist");//查询结算账户类别
		secretCmds.add("getshopbankaccountlist");//查询供应商结算账户
		secretCmds.add("gettimeopttypeorderlist");//子类型时间变化订单列表	
		secretCmds.add("getpersonalsupplierbasicinfo");//获取个人供应商账户信息	
		secretCmds.add("getshopsettlementlist");//供应商结算账号----------	
		secretCmds.add("deletepersonalupdate");//供应商删除个人银行卡
		secretCmds.add("getshopbussinessdata");//统计查询运营数据
		secretCmds.add("getsumorderquery");//查询日统计列表
		secretCmds.add("getsuppliersinfo");//查询月汇总供应商数量交易额
		secretCmds.add("getsupplierscashlist");//查询供应商提现申请记录
		secretCmds.add("getsuppliersgetcash");//供应商提现申请	
		secretCmds.add("editshopaccount2");//编辑供应商相关账户
		secretCmds.add("getcasherlist");//供应商账户明细
		secretCmds.add("changeloginpwd");//设置商家账号登录密码
		secretCmds.add("getstoreaccountlist"); //商家参与结算账户清单
		
		//javaEntryCmds
		javaEntryCmds.clear();
		javaEntryCmds.add("getcouponlist");//优惠券列表获取(商家)-----
		javaEntryCmds.add("getcoupondetail");//优惠券详情(商家)----
		javaEntryCmds.add("closecoupon");//优惠券强制结束
		javaEntryCmds.add("getactivesuppliertotal");//获取可参与活动商家数
		javaEntryCmds.add("getactiveshoptotal");//获取可参与活动店铺数
		javaEntryCmds.add("getactiveuseorder");//获取可用于活动的账单总数
		javaEntryCmds.add("couponrecordsel");//优惠券参加情况统计
		javaEntryCmds.add("getcouponrecord");//优惠券参加情况详述
		javaEntryCmds.add("getcouponshoplist");//获取优惠券参与店铺列表
		javaEntryCmds.add("savecoupon");//优惠券信息增改
		javaEntryCmds.add("getsmsverifycode");//发送短信验证码
		
		javaEntryCmds.add("gtshodefid");
		javaEntryCmds.add("gtshol");
		javaEntryCmds.add("rtdsho");
		javaEntryCmds.add("ghmsl");
		javaEntryCmds.add("ghbanl");
		javaEntryCmds.add("jgetdevicetoken");//获取设备token
		javaEntryCmds.add("jsetreceiptnumberinfo");//设置收银机小计票和余额票打印内容
		javaEntryCmds.add("iwdperm");//查询店铺设备参与收银员信息
		javaEntryCmds.add("gtshorcode");//查询供应商品牌码
		javaEntryCmds.add("gtshopinfo");//获取供应商信息
		javaEntryCmds.add("gtutl");////查询供应商账户交易开通状态及查询时段
		javaEntryCmds.add("rtpwd");//重设登录密码
		/**
		 * 流水码获取
		 */
		javaEntryCmds.add("ghrecommendl");//流水码推荐有礼列表
		javaEntryCmds.add("ghrbanl");//流水码横幅列表
		javaEntryCmds.add("ghbroad");//流水码播报
		javaEntryCmds.add("txcashtag");
		javaEntryCmds.add("geterrorvoiceswitch");//查询语音播报开关
		javaEntryCmds.add("seterrorvoiceswitch");//更新语音播报开关

		//会员卡
		/**
		 * 卡管理
		 */
		membershipGroup.clear();
		membershipGroup.add("getmerchantcardopenstatus");// 获取开通会员卡商家是否开通状态
		membershipGroup.add("createmerchantcardinfo");//开通会员卡
		membershipGroup.add("getsettleshoplistjava");//获取商旗下帐户列表
		membershipGroup.add("updatemerchantcardinfo");//修改会员卡
		membershipGroup.add("getmerchantcardinfo");//获取商家会员卡
		/**
		 * 数据中心
		 */
		membershipGroup.add("getmerchantcardstatsheadinfo");//获取数据中心头部数据
		membershipGroup.add("getmerchantcardstatsbodyinfo");//获取数据中心身体数据
		/**
		 * 会员管理
		 */
		membershipGroup.add("getmerchantcardmanagelist");//获取会员管理数据
		membershipGroup.add("getmerchantcardmemberheadlist");//获取会员管理标题头数据
		membershipGroup.add("getmerchantcardmemberbodylist");//获取会员管理消息体数据
		membershipGroup.add("getrechargeheadlist");//充值查询标题头数据
		membershipGroup.add("getshoprechargebodylist");//充值查询标题身体数据
		/**
		 * 图片管理
		 */
		membershipGroup.add("uploadimageoss");//图片上传
		membershipGroup.add("uploadstfile");//图片上传（基础服务）

		//mermbertship-ms2
		ms2Group.clear();
		ms2Group.add("msvalid");//核卡接口
		ms2Group.add("msstatlist");//查询数据中心头部信息
		ms2Group.add("msdatalist");//数据中心图表信息
		ms2Group.add("membertotal");//查询会员卡总数
		ms2Group.add("mschargeconsume");//查询充值消费信息
		ms2Group.add("mssetshoplist");//生成参数文件
		ms2Group.add("mssearchshoplist");//查询开卡店铺信息
		ms2Group.add("opencard");//开卡
		ms2Group.add("carddetail");//查询未激活卡信息
		ms2Group.add("ifcardactive");//验证卡激活
		ms2Group.add("altercard");//编辑卡
		ms2Group.add("oporcelcard");//挂失销卡
		ms2Group.add("msmemberinfo");//查询会员信息
		ms2Group.add("mschargeconsumeinfo");//充值详情
		ms2Group.add("mschargeconsumesum");//充值合计统计
		ms2Group.add("msdeduct");//储值抵现信息
		ms2Group.add("cardopt");//卡交易接口
         


		//退款设备授权待完善
		refundDeviceAuthGroup.clear();
		refundDeviceAuthGroup.add("supmobile");//商家信息查询
		refundDeviceAuthGroup.add("optdevicereauthswitch");//开启设备授权
		refundDeviceAuthGroup.add("devicereauthswitch");//查询开关状态
		refundDeviceAuthGroup.add("devicereauthstat");//查询授权统计
		refundDeviceAuthGroup.add("devicereauthapply");//申请设备授权
		refundDeviceAuthGroup.add("devicereauthlist");//设备授权列表
		refundDeviceAuthGroup.add("devicereauthdel");//删除设备授权

		//权限服务
		javaAuthEntryCmds.clear();
		javaAuthEntryCmds.add("getpermissionstate");
		javaAuthEntryCmds.add("permissionapply");
		javaAuthEntryCmds.add("getpermissionlist");
		javaAuthEntryCmds.add("permissionaudit");
		javaAuthEntryCmds.add("getserviceinfo");
		javaAuthEntryCmds.add("remarkservice");

		javaAuthEntryCmds.add("umsgcount");
		javaAuthEntryCmds.add("msglist");
		javaAuthEntryCmds.add("clearread");
		javaAuthEntryCmds.add("syncmsgread");

		//设备申请组
		devapplyGrop.clear();
		devapplyGrop.add("fetapplydevrelvanceinfo");////获取设备申请与参数同步相关的订单信息
		devapplyGrop.add("reqdeviceapply");//申请添加设备
		devapplyGrop.add("fetdevapplystatuslist");//根据订单号获取设备申请列表
		devapplyGrop.add("fetdevapplyingdetails");//根据订单编号获取申请申请中的详情
		devapplyGrop.add("canceldevapply");//取消申请设备(需要订单号，设备序列号)
		devapplyGrop.add("fetdevapplystatuscode");//获取设备申请状态码
		devapplyGrop.add("fetdevforinstallschema");//获取设备安装赋权收银员-----
		devapplyGrop.add("fetdevforinstalldeviceinfolist");//获取之前添加的所有设备的信息
		devapplyGrop.add("fetcurrincludedcasherlist");//获取待添加列表已添加的收银员信息
		devapplyGrop.add("reqdevinstall");//设备安装申请
		devapplyGrop.add("fetdevforrejectdetail");//根据器具序列号获取详情（area1-area3是一一对应的）
		devapplyGrop.add("fetdevforsuccessschema");//获取设备参数同步schema和第一个设备订单信息
		devapplyGrop.add("fetdevforsuccessdevlist");//获取设备参数同步设备列表
		devapplyGrop.add("showdeviceapply");//供应商同一组织（企业）下商户联动 展示已申请设备 用到loading showmydevice
		devapplyGrop.add("showmydevice");   //供应商同一组织（企业）下商户联动 展示归属设备 用到loading(showdeviceapply)
		devapplyGrop.add("possn");//之前添加的所有设备收银员赋权接口
		//收款通道
		devapplyGrop.add("poschannel");//获取当前供应商可用通道
		devapplyGrop.add("posdaucode");//生成设备授权码
		devapplyGrop.add("posdauthsync");//设备授权检查接口

		//orderqApiGroup
		orderqApiGrop.clear();
		orderqApiGrop.add("getsumordlist");//查询日统计列表
		orderqApiGrop.add("getsumordsiday");//查询统计区间数据
		orderqApiGrop.add("ghtr");//获取总销售额
		orderqApiGrop.add("gorderfstl");//获取全部店铺
		orderqApiGrop.add("gorderfl");//获取订单汇总
		orderqApiGrop.add("gorderfshopl");//获取实时订单店铺
		orderqApiGrop.add("gorderfcashierl");//全部实时订单
		orderqApiGrop.add("qmainorderl");//整笔交易订单列表
		orderqApiGrop.add("qordermainsum");//订单合计
		orderqApiGrop.add("qorderl");//订单列表
		orderqApiGrop.add("qordersum");//合计条数
		orderqApiGrop.add("getorderdesc");//查询订单列表
		orderqApiGrop.add("grefundinfo");//退款详情
		orderqApiGrop.add("qordersumtlg");//查询按日统计
		orderqApiGrop.add("qordersumtd");//查询数据中心,统计

		//贷款组
		loansGroup.clear();
		loansGroup.add("reqcreditstat"); //查询资质状态
		loansGroup.add("loanstatus");//资质申请状态
		loansGroup.add("creditshoplist");//商家下资质lis
		loansGroup.add("loanbaseshopinfo");//申请商家信息初始化
		loansGroup.add("loanprivateinfo");//个人信息初始化
		loansGroup.add("loanmobilestat");//检索信贷申请信息
		loansGroup.add("loansubmit");//申请资质
		loansGroup.add("uploadimageossl");//商家信息上传
		loansGroup.add("reqshidlog");//查询shid
		loansGroup.add("mloanaccess");//获取马上贷展示数据*
		loansGroup.add("gtloanl");//马上贷展示提交的大列表项*
		loansGroup.add("nodeprotocol");//获取协议的详情展示*
		loansGroup.add("nodeh5link");//获取H5链接
		loansGroup.add("relshiplist");//查询与法人关系列表
		loansGroup.add("reloshiplist");//查询关联人紧急联系人状态，姓名
		loansGroup.add("tradelist");//查询商家所属行业
		loansGroup.add("tradesublist");//查询行业子类
		loansGroup.add("mlnameinfol");//查询商家名称相关信息
		loansGroup.add("substepdil");//接下来该步骤跳转信息
		loansGroup.add("mloanstatusp");//查询资质及签名审核状态
		loansGroup.add("loaninfosubmit");//保存申请资质相关信息
		loansGroup.add("mcreditshoplist");//通过商家取得所有资质列表（有哪些商家参与信贷申请）
		loansGroup.add("mcreditshopsel");//申请人姓名，关系查询

        bPayGroup.clear();
        bPayGroup.add("appbpay");//新老后台b2c支付查询

		secretJavaEntry.clear();
		secretJavaEntry.add("autologin");//自动登录
		secretJavaEntry.add("paybilllogin");

		// 预授权
		preAuthApiGroup.clear();
		preAuthApiGroup.add("searchprelist");//房间查询(流水码和)
		preAuthApiGroup.add("optpreswitch");//更新储值收银机编码
		preAuthApiGroup.add("preronum");//酒店活动开关
		preAuthApiGroup.add("predronum");//酒店活动开关
		preAuthApiGroup.add("checkauthpass");//验证酒店结账密码
		preAuthApiGroup.add("settlechtype");//获取结算方式(流水码)
		preAuthApiGroup.add("setpreauthpass");//获取结算方式(流水码)
		preAuthApiGroup.add("preauth");//支持预授权传入endtime字段(流水码)
		preAuthApiGroup.add("preroomordlist");//查询房间订单列表(流水码和)
		preAuthApiGroup.add("preauthconfirm");//确认预授权(流水码和)
		preAuthApiGroup.add("preauthcomplete");//预授权完全授权(流水码和)
		preAuthApiGroup.add("preauthrevoke");//预授权撤销(流水码和)
		preAuthApiGroup.add("preauthrefund");//预授权退货(流水码和)
		preAuthApiGroup.add("preordcheck");//预授权对账(流水码和)


		//预注册免签+协议解锁
		preRegProtocolApiGroup.clear();
		preRegProtocolApiGroup.add("forceregpro");//查询商家是否需要弹窗
		preRegProtocolApiGroup.add("fregprosuccess");//JAVA端锁屏成功后显示新的协议签约状态
		preRegProtocolApiGroup.add("regprolist");//签约商家查询列表
		preRegProtocolApiGroup.add("regpro");//签约、发送随机临时密码
		preRegProtocolApiGroup.add("regsignrate");//商家签约完成度查询
		preRegProtocolApiGroup.add("regsignpro");//签约、设置登录名及密码
		preRegProtocolApiGroup.add("gbankcode");//查询发卡行清单
		preRegProtocolApiGroup.add("checksupplierreg");//判断供应商是否已注册
		preRegProtocolApiGroup.add("querylegalcert");//判断链接渲染及证书是否到期

		paycodeApiGroup.add("fetmspaycode");//查询收款码列表
		paycodeApiGroup.add("paycolist");//扫呗收款码列表
		paycodeApiGroup.add("paycoplist");//申请列表
		paycodeApiGroup.add("paycotc");//扫呗收款码开通
		paycodeApiGroup.add("currpaycoid");//判断当前店铺帐户是否有开通过扫呗收款码
		paycodeApiGroup.add("paycomoinfo");//支持冻结金额查询
		paycodeApiGroup.add("crpayco");//创建充值订单
		paycodeApiGroup.add("acitsupdate");//账户商家修改
		paycodeApiGroup.add("acitslist");//扫呗收款码全部商家列表
		paycodeApiGroup.add("acpadetail");//查询账户开通详情
		paycodeApiGroup.add("acpaclose");//钱包关闭
		paycodeApiGroup.add("acpaexport");//创建//托客商家按月暂封
		settlementApiGroup.clear();
		settlementApiGroup.add("getsuppliersettlement");
		settlementApiGroup.add("getsettlementbyshop");
		settlementApiGroup.add("getcardsettlement");
		settlementApiGroup.add("getdetailbynom");
		settlementApiGroup.add("getdetailbyshop");
		settlementApiGroup.add("checkd0");
		settlementApiGroup.add("opend0");
		settlementApiGroup.add("pred0");
		settlementApiGroup.add("d0accountlist");
		settlementApiGroup.add("confirmd0");
		settlementApiGroup.add("applyd0");
	}

	/**
	 * Created eagerly when the class loads; getInstance hands the same object to every caller.
	 */
	private static NetUtils netUtils = new NetUtils();
	/**
	 * Holds the client built by the most recent getHttpClinet call and is overwritten on each
	 * call.
	 */
	private HttpClient hc;

	public static NetUtils getInstance() {
		return netUtils;
	}

	// synchronized: the client is kept in a field, and each caller must get back the one it made
	public synchronized HttpClient getHttpClinet(Context contextPara, String ks) {
		// load(null, null) initialises an empty PKCS12 keystore, which must happen before the
		// keystore is handed to the socket factory. Only the https scheme on port 443 is
		// registered, so this client cannot serve plain http URLs; that is why getResponseData
		// chooses DefaultHttpClient for non-https addresses.
		try {
			// 获取证书。
			KeyStore sks = KeyStore.getInstance("PKCS12");
			sks.load(null, null);
			SSLSocketFactory sf = new SSLSocketFactoryEx(sks, contextPara);// SSL
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			BasicHttpParams params = new BasicHttpParams();
			// Sets HTTP/1.1 with a UTF-8 content charset. The thread-safe connection manager lets
			// one client serve several threads until it is shut down.
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry
					.register(new Scheme("https", sf, 443));
			ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(
					params, schemeRegistry);

			hc = new DefaultHttpClient(ccm, params);

		} catch (Exception e) {
			// When any step of the SSL setup throws, the caller still receives a usable client
			// with the library's default schemes.
			hc = new DefaultHttpClient();
		}
		return hc;
	}

	/**
	 * request
	 *
	 * @param cmd
	 *            cmd
	 * @param params
	 *            param
	 * @param isEncrypted
	 *            not used
	 */
	public String getResponseData(Context context, String cmd,
			RequestParams params, boolean isEncrypted) {
		// Passes an empty string as the key. TextUtils.isEmpty treats that as "no encryption", so
		// the body is always sent and read as plain text on this path.
		String reqString = params.getReqString(params);
		String res = getResponseData(context, cmd, reqString, "");
		return res;
	}

	public String getResponseData(Context context, BaseRequest req) {
		// A null extra-parameter map means the request's own exposed fields are sent unchanged.
		return getResponseData(context, null, req);
	}

	public String getResponseData(Context context,
			HashMap<String, String> infos, BaseRequest req) {
		// Only fields carrying @Expose are serialized. Request classes must therefore annotate
		// every field that belongs on the wire.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
				.create();
		String reqString = gson.toJson(req);
		// To merge extras, the JSON is parsed back into a map and each entry in infos then adds or
		// replaces a top-level key. For example, infos {"page":"2"} overrides a serialized
		// "page":"1".
		if (infos != null) {
			Gson gson2 = new Gson();
			HashMap<String, String> reqMap = gson2.fromJson(reqString, HashMap.class);
			for(String key : infos.keySet()) {
				reqMap.put(key, infos.get(key));
			}
			reqString = gson.toJson(reqMap);
		}
		String encryptKey = null;
		// The key is set only for secretCmds and secretJavaEntry. For every other command it stays
		// null, and getResponseData then sends plain JSON.
		if (secretCmds.contains(req.getCmd()) || secretJavaEntry.contains(req.getCmd())) {
			String sessionId = req.getSessionid();
			String imei = StringUtils.getIMEI(context);
			encryptKey = genSecretKey(sessionId, imei);
		}
        if (!notLogCmds.contains(req.getCmd())){
            Config.Log("NetUtils", "************************request.getCmd() = "+req.getCmd());
        }
		String res = getResponseData(context, req.getCmd(), reqString, encryptKey);
		return res;
	}

    /**
     * 网络连接访问，
     *
     * @param contextPara
     *            上下文 *
     * @param cmd
     *            命令
     * @param reqString
     *            请求参数
     * @param encryptInfo
     *         加密密钥，为空时不加密
     */
	public String getResponseData(Context contextPara, String cmd, String reqString, String encryptInfo) {
        if (!notLogCmds.contains(cmd)) {
            Config.Log("xch", "getResponseData");
        }
		// Resource string read here and handed to getHttpClinet.
		String ks =  contextPara.getString(R.string.ca); // CA证书密钥
		// Config.SERVER_URL is only the starting point. It survives only for commands that match
		// no group, in the final else branch.
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer
				.append(Config.SERVER_URL);
        String url = urlBuffer.toString();
        if (!notLogCmds.contains(cmd)){
            Config.Log("NetUtils", "************************urlBuilder.toString = "+urlBuffer.toString());
        }
		SharedPreferences preferences = contextPara.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		// The first group containing the command decides the base URL, so the order of these
		// branches matters if a command is ever added to two groups. The command is appended
		// directly to the stored base. The built-in default ends with a cmd= query parameter, so
		// the command name becomes that parameter's value.
		if(javaEntryCmds.contains(cmd) || secretJavaEntry.contains(cmd)) {
			url = preferences.getString(
					"prefs_str_bappserverurl", "");
			if(url == null || url.isEmpty()) {
				url = "https://bappserver.company.example/execmd.do?cmd=";
			}
			url += cmd;
		} else if(javaAuthEntryCmds.contains(cmd)) {
			url = preferences.getString(
					"prefs_str_permissionserverurl", "");

			url += cmd;
		} else if(membershipGroup.contains(cmd)) {
			url = preferences.getString(
					"prefs_str_bappserverurl","");
			if(url == null || url.isEmpty()) {
				url = "https://bappserver.company.example/execmd.do?cmd=";
			}
			url +=cmd;

		} else if(ms2Group.contains(cmd)) {
			url = preferences.getString(
					"prefs_str_bappserverurl","");
			if(url == null || url.isEmpty()) {
				url = "https://bappserver.company.example/execmd.do?cmd=";
			}
			url +=cmd;

		} else if(refundDeviceAuthGroup.contains(cmd)) {
			url = preferences.getString(
					"prefs_str_bappserverurl", "");
			if(url == null || url.isEmpty()) {
				url = "https://bappserver.company.example/execmd.do?cmd=";
			}
			url += cmd;

		} else if (devapplyGrop.contains(cmd)) {
			// The device-apply, loans, b-pay and order-query groups each read their own preference
			// with no built-in default. The stored value must already end where the command name
			// belongs.
			url = preferences.getString(
					"prefs_str_devapply_serverurl", "");
			url += cmd;

		} else if(loansGroup.contains(cmd)) {
			url = preferences.getString(
					"prefs_str_loans_serverurl", "");
			url += cmd;
		} else if (bPayGroup.contains(cmd)) {
            url = preferences.getString(
                    "prefs_str_b_pay_url", "");
            url += cmd;
        }else if (orderqApiGrop.contains(cmd)) {
			url = preferences.getString(
					"prefs_str_orderqapi_serverurl", "");
			url += cmd;
		}else if (preAuthApiGroup.contains(cmd)) {
			url = preferences.getString(
					"prefs_str_bappserverurl","");

			if(url == null || url.isEmpty()) {
				url = "https://bappserver.company.example/execmd.do?cmd=";
			}

			url +=cmd;

		}else if (preRegProtocolApiGroup.contains(cmd)) {
			url = preferences.getString(
					"prefs_str_bappserverurl","");

			if(url == null || url.isEmpty()) {
				url = "https://bappserver.company.example/execmd.do?cmd=";
			}

			url +=cmd;

		} else if (paycodeApiGroup.contains(cmd)) {
			url = preferences.getString(
					"prefs_str_bappserverurl","");

			if(url == null || url.isEmpty()) {
				url = "https://bappserver.company.example/execmd.do?cmd=";
			}

			url +=cmd;

		} else if (settlementApiGroup.contains(cmd)) {
			url = preferences.getString(
					"prefs_str_bappserverurl", "");

			if(url == null || url.isEmpty()) {
				url = "https://bappserver.company.example/execmd.do?cmd=";
			}

			url += cmd;

		}else {
				// Commands outside every group are appended to the default server URL as a bare
				// query token.
				url = trimUrlWithCmd(url, cmd);
		}

		// 强制使用https
		String newUrl = url;
		if(newUrl != null){
			newUrl = newUrl.replace("http://", "https://");
		}
		if (!notLogCmds.contains(cmd))
		Config.Log("NetUtils",
				"********url = " + newUrl);
		HttpClient hc;
		// Only URLs starting with https get the SSL client from getHttpClinet. Anything else, such
		// as an empty preference plus a command, gets a default client.
		if (newUrl.startsWith("https")) {
			hc = getHttpClinet(contextPara, ks);
		} else {
			hc = new DefaultHttpClient();
		}
		InputStream is = null;
		String str = null;
		try {
			// "http.connection.timeout" limits only how long establishing the connection may take
			// (30 s). It does not bound reading the response.
			hc.getParams().setIntParameter(
					"http.connection.timeout", 30000); // 网络超时时间
			// 连接模式
			ConnectivityManager cm = (ConnectivityManager) contextPara
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (null != cm) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (null != info) {
					// On non-Wi-Fi networks, the system default proxy, when both host and a
					// positive port are set, becomes the client's default route. The network type
					// name is compared to "WIFI" case-sensitively.
					if (!info.getTypeName().equals("WIFI")) {
						String host = Proxy.getDefaultHost();
						int port = android.net.Proxy.getPort(contextPara);
						if (host != null && port > 0) {
							HttpHost httpHost = new HttpHost(host, port);
							hc.getParams().setParameter(
									"http.route.default-proxy", httpHost);
						}
					} else {
						WifiManager wfManager = (WifiManager) contextPara
								.getSystemService(Context.WIFI_SERVICE);
						WifiInfo wifiInfo = wfManager.getConnectionInfo();
						String wifiSSID = wifiInfo.getSSID();
						if ("BlueStacks".equals(wifiSSID)) {
						}
					}
				}
			}

			if (!notLogCmds.contains(cmd)) {
				Config.Log("NetUtils-xch", cmd + " url:" + newUrl);
			}
			HttpPost request = new HttpPost(newUrl);

            // The plain request is logged only when no key is set, so encrypted payloads are not
            // written to the log in clear form.
            if (!notLogCmds.contains(cmd) && TextUtils.isEmpty(encryptInfo))
                Config.Log("NetUtils-xch", cmd + " req:" + reqString);

			//if secretCmds 执行加密
            if (!TextUtils.isEmpty(encryptInfo)) {
                if (!notLogCmds.contains(cmd))
                Config.Log("NetUtils", "*****************执行加密.....");
                // The JSON is AES-encrypted and hex-encoded, then placed in the data field of a
                // RunCommandRequest built from the context. The serialized wrapper replaces
                // reqString as the body actually sent.
                String enStr = encrypt(reqString, encryptInfo);
                BaseRequest encryptBase = new RunCommandRequest(contextPara);
                ((RunCommandRequest)encryptBase).setData(enStr);
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                reqString = gson.toJson(encryptBase);

				if(!notLogCmds.contains(cmd)) {
					Config.Log("NetUtils-xch", "***************request encrypted: " + reqString);
				}
			}else {
                if (!notLogCmds.contains(cmd))
                    Config.Log("NetUtils", "*******************未执行加密...");
            }
			// The body is the zlib-compressed UTF-8 bytes of the JSON, sent as
			// application/octet-stream. The reply is decompressed unconditionally below, so the
			// server must answer in the same compressed form.
			byte[] sendData = ZLibUtil.compress(reqString.getBytes("UTF-8"));
			ByteArrayEntity sendEntity = new ByteArrayEntity(sendData);
			sendEntity.setContentType("application/octet-stream");
			request.setEntity(sendEntity);
			request.addHeader("User-Agent", StringUtils.getUserAgent());
			HttpResponse response = hc.execute(request);

			if(cmd !=null && notLogCmds.contains(cmd)) {
			}else{
                Log.d("NetUtils: ", "********************http response statuscode = " + response.getStatusLine().getStatusCode());
            }

			// When the response has no entity, str stays null and the method returns null.
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				is = entity.getContent();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Reads the whole response into memory in 1 KB chunks until read returns -1.
				byte[] buf = new byte[1024];
				int count = is.read(buf);
				while (count != -1) {
					baos.write(buf, 0, count);
					count = is.read(buf);
				}
				byte[] orig = baos.toByteArray();
				baos.close();
				byte[] unzipStr;
				unzipStr = ZLibUtil.decompress(orig);
				// Even for encrypted commands, a decompressed reply of more than one byte starting
				// with '<' or '{' is taken as plain text. For example, "{\"code\":0}" is returned
				// as is, while a hex string such as "3fa1..." goes through hex2byte and AES. A
				// one-byte reply is always sent to decrypt.
				if (null != encryptInfo && !TextUtils.isEmpty(encryptInfo)) {
					// 以'<'或'{'开头的响应为明文，无需解密
					boolean noNeedDecrypt = false;
					if (unzipStr != null) {
						if (unzipStr.length > 1) {
							if (unzipStr[0] == '<' || unzipStr[0] == '{') {
								noNeedDecrypt = true;
							}
						}
					}
					if (!noNeedDecrypt) {
						// The encrypted reply is hex text, which is ASCII, so decoding it with the
						// platform charset yields the same characters.
						String temp = new String(unzipStr);
						str = decrypt(temp, encryptInfo);
					} else {
						str = new String(unzipStr, "UTF-8");
					}
				} else {
					str = new String(unzipStr, "UTF-8");
				}
				if (!notLogCmds.contains(cmd) && TextUtils.isEmpty(encryptInfo)) {
                    Config.Log("NetUtils-xch", "***********resp: " + str);
                }
			}
		} catch (Exception e) {
			// Every failure, including network, compression, cipher and parsing errors, is logged
			// and swallowed. str is assigned only at the end of the try, so callers receive null
			// on failure and must check for it.
			Config.Log("NetUtils-xch", "******************getResponseData\n exception =" + e);
			e.printStackTrace();
		} finally {
            if (!notLogCmds.contains(cmd))
            Config.Log("NetUtils-xch", "******************finally ......");
			// The client was built for this call alone, so its connection manager is shut down
			// after every request to release its connections.
			hc.getConnectionManager().shutdown();
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
		}
		return str;
	}

	public void downLoadAPK(Context contextPara, String urlStr, String path, Handler handler) throws Exception {
		// Any existing file or directory at path is deleted and a directory is created in its
		// place. The APK is written to path plus a fixed file name, so path must end with a
		// separator.
		File file = new File(path);
		if(file.exists()) {
			file.delete();
		}
		file.mkdir();
		URL url = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		// The server-reported length becomes the denominator of the progress percentage.
		int total = conn.getContentLength();
		InputStream is = null;
		FileOutputStream os = null;
		try {
		is = conn.getInputStream();
		os = new FileOutputStream(path +"55tong.apk");
		int numread;
		long sum = 0;
		int step = 0;
		byte[] buf = new byte[4096];
		while((numread = is.read(buf)) > 0) {
			os.write(buf, 0, numread);
			sum += numread;
			// Reports progress on the first chunk and then whenever the percentage exceeds step by
			// more than 5, raising step by 5 each time. With a 100000-byte file and 4096-byte
			// chunks, reports fire at 4% (step 0→5), 12% (5→10), 16% (10→15) and 24% (15→20).
			if(step == 0 || (int)(sum*100/total) -5 > step) {
				step += 5;
				Message msg = new Message();
				msg.getData().putInt("progress", (int)(sum*100/total));
				// The handler receives what = 11, with the percentage stored under "progress" in
				// the message's data bundle.
				msg.what = 11;
				handler.sendMessage(msg);
			}
		}
		} finally {
			// Nested finally blocks make sure the input stream is closed and the connection
			// dropped even if closing the output stream throws.
			try {
				if (os != null) os.close();
			} finally {
				try {
					if (is != null) is.close();
				} finally {
					conn.disconnect();
				}
			}
		}
	}


	/**
	 * url中加入cmd
	 */
	private String trimUrlWithCmd(String url, String cmd) {
		try {
			if (url.indexOf("?") > 0) {
				url += "&";
			} else {
				url += "?";
			}
			url += cmd;
		} catch (Exception e) {
		}
		return url;
	}

	public static byte[] uncompressToString(byte[] bytes) {
		// GZIP-decompresses the input. Null or empty input returns null, and an IOException, such
		// as input that is not GZIP, returns the original bytes unchanged.
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(bytes);
		try {
			GZIPInputStream ungzip = new GZIPInputStream(in);
			byte[] buffer = new byte[256];
			int n;
			while ((n = ungzip.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return bytes;
		}
		return out.toByteArray();
	}

	public String encrypt(String data, String key) {
		String result = null;
		try {
			// Encrypts the UTF-8 bytes and hex-encodes the result. Any exception, including a null
			// from the byte-level encrypt reaching byte2hex, yields null.
			result =  byte2hex(encrypt(data.getBytes("UTF-8"), key));
		} catch (Exception ignored) {
		}
		return result;
	}

	/**
	 * 加密
	 */
	private byte[] encrypt(byte[] data, String key)
			throws Exception {
		byte[] result = null;
		try {
			// 获取SecretKeySpec
			SecretKeySpec keySpec = createKey(key);
			// 加密
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);
			result = cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 解密
	 */
	public String decrypt(String data, String key) {
		String str = null;
		byte[] bytes = null;
		try {
			// Reverses encrypt: hex to bytes, then AES. A failure in either step leaves bytes
			// null, and null is returned.
			bytes = hex2byte(data);
			bytes = decrypt(bytes, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bytes == null) {
			return null;
		}
		try {
			str = new String(bytes, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 解密
	 */
	private byte[] decrypt(byte[] data, String key)
			throws Exception {
		byte[] result = null;
		try {
			// 获取secretKeySpec
			SecretKeySpec keySpec = createKey(key);
			// 解密
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			result = cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取SecretKeySpec
	 */
	private SecretKeySpec createKey(String key) throws Exception {
		// A null key becomes an empty string. The key text is then padded with '0' characters or
		// cut to exactly 32 characters. A 32-character MD5 hex string from genSecretKey passes
		// unchanged and gives 32 ASCII bytes, a 256-bit key.
		if (key == null) {
			key = "";
		}
		StringBuffer sb = new StringBuffer(32);
		sb.append(key);
		while (sb.length() < 32) {
			sb.append("0");
		}
		if (sb.length() > 32) {
			sb.setLength(32);
		}
		byte[] keyBytes = null;
		try {
			keyBytes = sb.toString().getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new SecretKeySpec(keyBytes, "AES");
	}

	private String byte2hex(byte[] b) throws Exception {
		StringBuffer buffer = new StringBuffer(b.length * 2);
		// The loop ends only through the return when i reaches the length. Each byte becomes two
		// lowercase hex digits with a leading zero where needed, so 0x0A gives "0a" and -1 gives
		// "ff".
		for (int i = 0;; i++) {
			if (i >= b.length)
				return buffer.toString();
			String str = Integer.toHexString(0xFF & b[i]);
			if (str.length() == 1)
				buffer.append("0");
			buffer.append(str);
		}
	}

	private byte[] hex2byte(String hex) throws Exception {
		// Null or one-character input gives an empty array. With an odd length the last character
		// is ignored, and a non-hex pair throws NumberFormatException to the caller. For example,
		// "0aff" gives {10, -1}.
		if ((hex == null) || (hex.length() < 2))
			return new byte[0];
		int count = hex.length() / 2;
		byte[] bytes = new byte[count];
		for (int index = 0;; index++) {
			if (index >= count)
				return bytes;
			int start = 2 * index;
			int end = 2 + start;
			String str = hex.substring(start, end);
			int value = 0xFF & Integer.parseInt(str, 16);
			bytes[index] = ((byte) value);
		}
	}

	/**
	 * 生成密匙
	 */
	private String genSecretKey(String sessionId, String imei) {
		String retStr = "";
		try {
			// Joins the first 19 characters of the session id with the first half-plus-one
			// characters of the device id, then takes the lowercase MD5 hex. A 15-character id
			// contributes 15/2+1 = 8 characters. If a substring cannot be taken, the empty string
			// is returned.
			retStr = sessionId.substring(0, 19)
					+ imei.substring(0, imei.length() / 2 + 1);
			retStr = StringUtils.getMD5str(retStr).toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
	}
}
