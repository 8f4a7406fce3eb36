/*
 * Opens the inherited QR code screen to bind one chosen shop. The static starter stores the shop
 * id and name under choose_ keys. onCreate copies them to shopid and shopname and sets type "1".
 */
package com.quasarel.simple.mantransaction.mainpage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quasarel.simple.mantransaction.main.QrCodeActivity;

public class BindQrCodeActivity extends QrCodeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are rewritten before super.onCreate, so they are already on the intent when
        // the parent's onCreate runs.
        Intent intent = getIntent();
        intent.putExtra("type", "1");
        String choose_shopId = intent.getStringExtra("choose_shopId");
        intent.putExtra("shopid", choose_shopId);
        intent.putExtra("shopname", intent.getStringExtra("choose_shop_name"));
        super.onCreate(savedInstanceState);
    }

    public static void startBindQrCodeActivity(Context context, String shopName, String shopId) {
        Intent intent = new Intent(context, BindQrCodeActivity.class);
        // Needed when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("choose_shopId", shopId);
        intent.putExtra("choose_shop_name", shopName);
        context.startActivity(intent);
    }
}
