/*
 * Wraps EditText so callers register only an after-change callback and can later detach, in one
 * call, every watcher added this way. Each MyTextWatcher is wrapped in a TextWatcher whose before
 * and during hooks do nothing. That wrapper is attached to the field and also kept in tws, and
 * removeListeners walks tws to detach each one, then empties it.
 */
package com.quasarel.simple.mantransaction.newloans.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;

public class RecordedEditText extends EditText {
	/**
	 * Holds only the watchers added through the MyTextWatcher overload; watchers added directly
	 * through the inherited method are not recorded here and survive removeListeners.
	 */
	ArrayList<TextWatcher> tws=new ArrayList<>();
	
	public RecordedEditText(Context context) {
	    super(context);
	}
	
	public RecordedEditText(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}
	
	public RecordedEditText(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	public RecordedEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	public void addTextChangedListener(final MyTextWatcher mt) {
		TextWatcher tw=new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				mt.afterTextChanged(s);
			}
		};
		
	    addTextChangedListener(tw);
	    tws.add(tw);
	}
	
	public void removeListeners() {
	    for (int i=0; i<tws.size(); i++) {
	        removeTextChangedListener(tws.get(i));
	    }
	    tws.clear();
	}

	public interface MyTextWatcher {
		void afterTextChanged(Editable s);
	}
}
