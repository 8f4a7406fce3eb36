/*
 * Holds one image entry with thumbnail and original URLs, a title, content and an id. It is filled
 * either through parse for name/value pairs or through setters, and can be passed between Android
 * components as a Parcelable. Getters never return null: they give an empty string for an unset
 * field and trim whitespace from a set one. The parcel carries the raw stored strings, so trimming
 * happens only when a value is read through a getter.
 */
package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Thumimg implements Parcelable {
	private String thumurl;
	private String origurl;
	private String title;
	private String content;
	private String picid;

	public Thumimg() {
		super();
	}

	/**
	 * Matches names exactly and case-sensitively. Both "thumurl" and "thubimg" set the thumbnail,
	 * and both "origurl" and "origimg" set the original. Any other name is ignored without error,
	 * and a repeated name overwrites the earlier value.
	 */
	public void parse(String name ,String value)
	{	
		if("thumurl".equals(name)||"thubimg".equals(name)){
			thumurl = value;
		}else
			if("origurl".equals(name)||"origimg".equals(name)){
				origurl = value;
			}else
			if("title".equals(name)){
				title = value;
			}else
			if("content".equals(name)){
				content = value;
			}else
			if("picid".equals(name)){
				picid = value;
			}
		
	}
	
	public String getThumurl() {
		// For example, a stored " a.jpg " is returned as "a.jpg", and null is returned as "".
		return (thumurl == null ? "" : thumurl.trim());
	}

	public void setThumurl(String thumurl) {
		this.thumurl = thumurl;
	}

	public String getOrigurl() {
		return (origurl == null ? "" : origurl.trim());
	}

	public void setOrigurl(String origurl) {
		this.origurl = origurl;
	}

	public String getTitle() {
		return (title == null ? "" : title.trim());
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return (content == null ? "" : content.trim());
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicid() {
		return (picid == null ? "" : picid.trim());
	}

	public void setPicid(String picid) {
		this.picid = picid;
	}


	// 重写Parcelable, 方法
	@Override  
    public int describeContents() {  
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;  
    }  
  
    /**
     * This write order must match the read order in the Parcel constructor.
     */
    @Override  
    public void writeToParcel(Parcel dest, int flags) {  
        // 写入需要序列化的数据  
        dest.writeString(thumurl);  
        dest.writeString(origurl);  
        dest.writeString(title);  
        dest.writeString(content);
        dest.writeString(picid);
    }  
  
  
    public final static Creator<Thumimg> CREATOR = new Creator<Thumimg>() {  
        public Thumimg createFromParcel(Parcel source) {  
            // 创建Thumimg对象   
            return new Thumimg(source);  
        }  
  
        public Thumimg[] newArray(int size) {  
            return new Thumimg[size];  
        }  
  
    };  
      
    /** 
     * 从Parcel中还原出Thumimg 
     */  
    public Thumimg(Parcel source){  
    	thumurl = source.readString();  
        origurl = source.readString();  
        title = source.readString();  
        content = source.readString();
        picid = source.readString();
    }  


}
