package com.quasarel.simple.utils;

import android.content.Context;

import com.quasarel.simple.dataservice.response.GetCouponShopListResponse;
import com.quasarel.simple.dataservice.response.PayBillLoginResponse;

import java.util.List;

/**
 * 进程内的运行期缓存，启动页调用 destroy 后重新开始。
 */
public class MyAppCache {
	private static MyAppCache sInstance;

	/**
	 * 首页可选模块的 Java 命令，顺序即 mainRequest 的下标：今日头条消息、横幅、今日成交、推荐有礼、播报、推荐横幅。
	 */
	private static final String[] MAIN_REQUEST_CMDS = {"ghmsl", "ghbanl", "ghtr", "ghrecommendl", "ghbroad", "ghrbanl"};

	/** 是否需要图形验证码，"1" 为需要 */
	public String isverify;
	/** 上次口碑授权校验的时间 */
	public long lastKoubeiIsvVerifyTimeMs;
	/** 首页各可选模块是否请求，由登录返回的其他模块列表（omoduelist）决定 */
	public boolean[] mainRequest = new boolean[MAIN_REQUEST_CMDS.length];

	private Context context;
	private List<GetCouponShopListResponse.ActivityShop> djqShopsSelected;
	private PosPrinterPlugin posPrinterPlugin;

	public static MyAppCache from(Context context) {
		if (sInstance == null)
			sInstance = new MyAppCache(context.getApplicationContext());
		return sInstance;
	}

	public static void destroy() {
		sInstance = null;
	}

	private MyAppCache(Context context) {
		this.context = context;
	}

	/**
	 * 模块列表中 action 为某个命令的模块存在时，首页才请求该命令
	 */
	public void initMainReq(List<PayBillLoginResponse.ModuleInfo> omoduelist) {
		for (int i = 0; i < MAIN_REQUEST_CMDS.length; i++) {
			mainRequest[i] = false;
			if (omoduelist != null) {
				for (PayBillLoginResponse.ModuleInfo module : omoduelist) {
					if (module != null && MAIN_REQUEST_CMDS[i].equals(module.getAction())) {
						mainRequest[i] = true;
					}
				}
			}
		}
	}

	public List<GetCouponShopListResponse.ActivityShop> getDjqShopsSelected() {
		return djqShopsSelected;
	}

	public void setDjqShopsSelected(List<GetCouponShopListResponse.ActivityShop> djqShopsSelected) {
		this.djqShopsSelected = djqShopsSelected;
	}

	public PosPrinterPlugin getPosPrinterPluginInstance() {
		if (posPrinterPlugin == null)
			posPrinterPlugin = new PosPrinterPlugin(context);
		return posPrinterPlugin;
	}
}
