/*
 * Wraps a message-list reply whose payload is a MessageListBusiness; getNextpage returns that
 * payload's p value and requires business to be non-null, and the saveData override stores
 * nothing.
 */
package com.quasarel.simple.dataservice.response;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.MessageListBusiness;

public class GetMessageListResponse extends BaseResponse {
    @Expose
    private MessageListBusiness business;

    public MessageListBusiness getBusiness() {
        return business;
    }

    public void setBusiness(MessageListBusiness business) {
        this.business = business;
    }

    public String getNextpage() {
        return business.getP();
    }

    @Override
    protected void saveData(SharedPreferences.Editor editor, Context context) {

    }
}
