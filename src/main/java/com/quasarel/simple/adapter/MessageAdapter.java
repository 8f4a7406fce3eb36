/*
 * Binds each Message to a message_item row showing its type, date-time and content. The adapter's
 * context has to be an Activity, because getView casts it to get the layout inflater.
 */
package com.quasarel.simple.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.Message;

import java.util.List;

public class MessageAdapter extends ArrayAdapter<Message> {

	public MessageAdapter(Context context, List<Message> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This cast throws ClassCastException if the adapter was built with a context that is not
		// an Activity, such as the application context.
		Activity activity = (Activity) getContext();

		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.message_item, null);
		}
		// All three texts are set on every bind, so a recycled row shows only the current message.
		Message message = getItem(position);
		((TextView) convertView.findViewById(R.id.msgtype)).setText(message
				.getMsgtype());
		((TextView) convertView.findViewById(R.id.msgdatetime)).setText(message
				.getMsgdatetime());
		((TextView) convertView.findViewById(R.id.msgcontent)).setText(message
				.getMsgcontent());
		return convertView;
	}
}
