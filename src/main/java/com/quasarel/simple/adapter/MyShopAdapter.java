/*
 * Binds a list of Shop records to rows of the shop_item layout inside a MyShopActivity, showing
 * each shop's logo, name, address, audit status icon and online status dot. getView reuses a
 * recycled row through its ViewCache. The ViewCache getters find each child view once, then reset
 * it before returning it: text is cleared, the image dropped or the button hidden, so each bind
 * starts from a blank row. Row actions go back to the hosting activity: the bank button calls
 * responseAdapterForModifyBank, and the option buttons call responseAdapter with their option key.
 * Tapping the row opens WebActivity on the shop's detail page with the stored session id.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.Option;
import com.quasarel.simple.entity.Shop;
import com.quasarel.simple.entity.Status;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.mantransaction.main.MyShopActivity;
import com.quasarel.simple.mantransaction.main.WebActivity;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.Tools;

import java.util.List;

public class MyShopAdapter extends ArrayAdapter<Shop> {
    /**
     * When false, no click handlers are attached to the bank button or the option buttons, and the
     * option buttons stay hidden; the row tap still works either way.
     */
    boolean modifiable;

    public MyShopAdapter (Context c, List<Shop> list, boolean modifiable) {
        // Resource id 0 is passed because getView inflates its own layout instead of using
        // ArrayAdapter's default row creation.
        super(c, 0, list);
        this.modifiable = modifiable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires this adapter to be built with a MyShopActivity as its context; any
        // other context throws ClassCastException when a row is bound.
        final MyShopActivity activity = (MyShopActivity) getContext();
        
        // Check if an existing view is being reused, otherwise inflate the view
        ViewCache viewCache;  
        // A new row gets a ViewCache stored as its tag; a recycled row reuses that tag, so each
        // child view is searched for only the first time it is requested.
        if (convertView == null) {  
        	convertView = activity.getLayoutInflater().inflate(R.layout.shop_item, null);
        	viewCache= new ViewCache(convertView);
            convertView.setTag(viewCache);              
       } else {  
            viewCache = (ViewCache)convertView.getTag();  
       }  
        // Lookup view for data population
    	final Shop shopData = getItem(position);
        // Each ViewCache getter resets its view before returning it, so the logo shows the default
        // placeholder until loadUrl delivers the image, and the name and address are cleared
        // before being set.
        viewCache.getLogo().loadUrl(shopData.getLogo());
        viewCache.getShopName().setText(shopData.getShopname()); 
        viewCache.getAddr().setText(shopData.getAddr());
        ImageView audstatusImage = viewCache.getaudstatusImage();
        Status audstatus = shopData.getAudstatus();
        // A missing audit status is replaced with an empty Status so getId and getName below run
        // on an object instead of null.
        if (audstatus == null) {
            audstatus = new Status();
        }
        // Audit ids "0" to "3" each pick an icon; any other id leaves the image empty, because
        // getaudstatusImage has already set a null bitmap.
        if ("0".equals(audstatus.getId())) {
            audstatusImage.setImageResource(R.drawable.status_no);
        } else if ("1".equals(audstatus.getId())) {
            audstatusImage.setImageResource(R.drawable.status_go);
        } else if ("2".equals(audstatus.getId())) {
            audstatusImage.setImageResource(R.drawable.status_ok);
        } else if ("3".equals(audstatus.getId())) {
            audstatusImage.setImageResource(R.drawable.status_fail);
        }
        viewCache.getAudstatusText().setText(audstatus.getName());
        ImageView onlinestatusImage = viewCache.getOnlinestatusImage();
        Status aStatus = shopData.getOnlinestatus();
        // The online status is drawn as a background shape rather than an image; ids outside "0"
        // to "2" clear the background with resource 0, so a recycled row does not keep an earlier
        // shop's dot.
        if (aStatus.getId().equals("0")) {
        	onlinestatusImage.setBackgroundResource(R.drawable.shape_oval_0);
        } else if (aStatus.getId().equals("1")) {
        	onlinestatusImage.setBackgroundResource(R.drawable.shape_oval_1);
        } else if (aStatus.getId().equals("2")) {
        	onlinestatusImage.setBackgroundResource(R.drawable.shape_oval_2);
        } else {
        	onlinestatusImage.setBackgroundResource(0);
        }
        viewCache.getOnlinestatusText().setText(aStatus.getName());
        
        final TextView btnModifyBank = viewCache.getBtnModifyBank();
        // The bank button shows only when the shop's state is "0" or "2" and its verify message is
        // non-empty; for example state "1" leaves it hidden whatever the message.
        btnModifyBank.setVisibility(View.GONE);
        if ("0".equals(shopData.getState()) || "2".equals(shopData.getState())) {
            if (!TextUtils.isEmpty(shopData.getVerifymessage())) {
                btnModifyBank.setVisibility(View.VISIBLE);
                btnModifyBank.setTextColor(Color.parseColor("#68A3ED"));
                btnModifyBank.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shop_bank_info_bg));
                btnModifyBank.setText(shopData.getVerifymessage());
            }
            // The handler passes the shop captured for this bind to the activity, and is attached
            // only for modifiable lists.
            if (this.modifiable) {
                    btnModifyBank.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.responseAdapterForModifyBank(shopData);
                        }
                    });
            }
        }

        TextView btnUpdate = viewCache.getBtnUpdate();
        TextView btnCancelexamine = viewCache.getBtnCancelexamine();
        TextView btnOnline = viewCache.getBtnOnline();
        List<Option> optype = shopData.getOptype(); 
        // The three option buttons were hidden by their getters. Each option whose key is
        // "update", "online" or "cancelexamine" reveals the matching button; null options, empty
        // keys and other keys are skipped. For example, options [update, cancelexamine] show two
        // buttons and leave the online button hidden.
        if (optype != null && this.modifiable) {
        	for(Option option: optype){
        		if (option == null) continue;
        		// key is final so each listener captures its own option key and reports it to
        		// responseAdapter with this row's shop.
        		final String key = option.getKey();
        		if (TextUtils.isEmpty(key)) continue;
        		if (key.equals("update")) {
        			btnUpdate.setVisibility(View.VISIBLE);
        			btnUpdate.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             activity.responseAdapter(key, shopData);
                         }
                     });
        		} else if (key.equals("online")) {
        			btnOnline.setVisibility(View.VISIBLE);
        			btnOnline.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             activity.responseAdapter(key, shopData);
                         }
                     });
        		} else if (key.equals("cancelexamine")) {
        			btnCancelexamine.setVisibility(View.VISIBLE);
        			btnCancelexamine.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             activity.responseAdapter(key, shopData);
                         }
                     });
        		}
        	}
        }
        
        // The listener is replaced on every bind so a tap refers to the shop currently shown in
        // this recycled row.
        viewCache.getShopLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, WebActivity.class);
				
				// The session id is read at click time, so a session stored after the row was
				// bound is still used; an absent value gives an empty string, which is still
				// passed with the key shsid to Tools.genUrlWithParam.
				final String sessionid = Prefs.from(activity).sp().getString(
		                "prefs_str_sessionid", "");
				intent.putExtra("url", Tools.genUrlWithParam(shopData.getShopdetailurl(), "shsid", sessionid));
				activity.startActivity(intent);
			}
		});
        
        
        // Return the completed view to render on screen
        return convertView;
    }
      
    /**
     * Holds a row's child views, looked up lazily on first request. Every getter also resets its
     * view, so getView must fetch each view through its getter on every bind before filling it in.
     */
    public class ViewCache {  
  
        private View baseView;
        private AsyncImageView logo;
        private TextView shopName;
        private TextView addr;
        private View shopLayout;
        private ImageView onlinestatusImage;
        private TextView onlinestatusText;
        private ImageView audstatusImage;
        private TextView audstatusText;
        private TextView btnUpdate;
        private TextView btnCancelexamine;
        private TextView btnOnline;
        private TextView btn_modify_bank;
  
        public ViewCache(View baseView) {  
            super();
            this.baseView = baseView;  
        }
        public View getShopLayout() {
        	if(shopLayout == null){
        		shopLayout = baseView.findViewById(R.id.shop_layout);
        	}
			return shopLayout;
		}
        public TextView getShopName() {
        	if(shopName == null){
        		shopName = (TextView) baseView.findViewById(R.id.shopname);
        	}
        	shopName.setText("");
			return shopName;
		}
        public TextView getAddr() {
        	if(addr == null){
        		addr = (TextView) baseView.findViewById(R.id.addr);
        	}
        	addr.setText("");
			return addr;
		}
        public AsyncImageView getLogo() {
        	if(logo == null){
        		logo = (AsyncImageView) baseView.findViewById(R.id.logo);
        	}
        	logo.setImageResource(R.drawable.defaultspic_bg);
			return logo;
		}
        public ImageView getOnlinestatusImage() {
        	if(onlinestatusImage == null){
        		onlinestatusImage = (ImageView) baseView.findViewById(R.id.onlinestatus_image);
        	}
        	onlinestatusImage.setImageBitmap(null);
			return onlinestatusImage;
		}
        public TextView getOnlinestatusText() {
        	if(onlinestatusText == null){
        		onlinestatusText = (TextView) baseView.findViewById(R.id.onlinestatus_text);
        	}
        	onlinestatusText.setText("");
			return onlinestatusText;
		}
        public ImageView getaudstatusImage() {
        	if(audstatusImage == null){
        		audstatusImage = (ImageView) baseView.findViewById(R.id.audstatus_image);
        	}
        	audstatusImage.setImageBitmap(null);
			return audstatusImage;
		}
        public TextView getAudstatusText() {
        	if(audstatusText == null){
        		audstatusText = (TextView) baseView.findViewById(R.id.audstatus_text);
        	}
        	audstatusText.setText("");
			return audstatusText;
		}
        public TextView getBtnUpdate() {
        	if(btnUpdate == null){
        		btnUpdate = (TextView) baseView.findViewById(R.id.btn_update);
        	}
        	btnUpdate.setVisibility(View.GONE);
			return btnUpdate;
		}
        public TextView getBtnCancelexamine() {
        	if(btnCancelexamine == null){
        		btnCancelexamine = (TextView) baseView.findViewById(R.id.btn_cancelexamine);
        	}
        	btnCancelexamine.setVisibility(View.GONE);
			return btnCancelexamine;
		}
        public TextView getBtnOnline() {
        	if(btnOnline == null){
        		btnOnline = (TextView) baseView.findViewById(R.id.btn_online);
        	}
        	btnOnline.setVisibility(View.GONE);
			return btnOnline;
		}

        public TextView getBtnModifyBank() {
            if(btn_modify_bank == null){
                btn_modify_bank = (TextView) baseView.findViewById(R.id.btn_modify_bank);
            }
            btn_modify_bank.setVisibility(View.GONE);
            return btn_modify_bank;
        }
    };  
}
