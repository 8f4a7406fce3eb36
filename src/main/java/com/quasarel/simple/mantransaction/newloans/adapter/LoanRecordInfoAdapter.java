/*
 * Builds a loan application form from a list of field descriptors, laying out each row by its dpid
 * code as a picker row, a read-only value, a photo row, a contact row or a text input. Row values
 * live in the LoanInfoSubmitEntity held by LoanRecordInfoActivity: bind reads them from it and
 * text inputs write back into it. bind runs three switches in order. The first sets titles, icons
 * and which views show; the second restores the text input and rewires it to one entity field; the
 * third fills picker and contact rows and swaps the hint for the value once one is set. Every row
 * tap goes to the activity's onItemClick with the row's dpid.
 */
package com.quasarel.simple.mantransaction.newloans.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.newloans.activity.LoanRecordInfoActivity;
import com.quasarel.simple.mantransaction.newloans.entity.LoanInfoSubmitEntity;
import com.quasarel.simple.mantransaction.newloans.entity.SubmitInfoResp;
import com.quasarel.simple.mantransaction.newloans.view.RecordedEditText;

import java.util.ArrayList;

public class LoanRecordInfoAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; its order is the on-screen order of the form rows.
     */
    private final ArrayList<SubmitInfoResp.Data> loanInfo;

    private LoanRecordInfoActivity mContext;
    /**
     * Set during bind to that row's title whenever a "002" or "mname" row is bound. Because it is
     * static, it is shared by all instances and keeps the last value written. It stays empty until
     * such a row has been bound at least once.
     */
    public static String toastKey = "";

    public LoanRecordInfoAdapter(ArrayList<SubmitInfoResp.Data> loanInfo, LoanRecordInfoActivity mContext) {
        this.loanInfo = loanInfo;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loan_commit_info, parent, false);

        return new LoanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LoanViewHolder) {
            LoanViewHolder holder1 = (LoanViewHolder) holder;
            SubmitInfoResp.Data data = loanInfo.get(position);
            // The entity is fetched from the activity on each bind instead of being stored here,
            // so rows always read and write whatever object the activity holds at that moment.
            holder1.bind(data, mContext,this,mContext.mLoanInfoSubmitEntity);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One layout serves every row; the look is chosen in bind by dpid, not by view type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return loanInfo.size();

    }

    public static class LoanViewHolder extends RecyclerView.ViewHolder {
        View mItemView;
        ImageView mImageView;
        TextView mTitle;
        TextView mContent;
        TextView mHint;
        RecordedEditText mEditText;

        public LoanViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView.findViewById(R.id.item_view);
            mImageView = itemView.findViewById(R.id.image_view);
            mTitle = itemView.findViewById(R.id.title);
            mContent = itemView.findViewById(R.id.content);
            mHint = itemView.findViewById(R.id.hint);
            mEditText = itemView.findViewById(R.id.edit_text);
        }

        public void bind(final SubmitInfoResp.Data data, final LoanRecordInfoActivity context, final LoanRecordInfoAdapter adapter, final LoanInfoSubmitEntity entity) {
            // Every row reports its dpid on tap, read-only and text rows included; the activity
            // decides what a given code does.
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.onItemClick(data.getDpid());
                }
            });

            // A switch on a String throws NullPointerException if getDpid() returns null. Numeric
            // and named codes share cases, so either form gives the same layout. Each listed case
            // sets all five visibilities because a recycled holder may still show another row's
            // layout. An unknown code falls to default and keeps whatever the recycled view last
            // showed.
            switch (data.getDpid()) {
                case "006":
                case "mpregion":
                case "mpricontrel":
                case "mvicecontrel":
                case "trades":
                case "businesscity":
                case "mshopregion":
                    // Picker rows: mContent is made visible here, but its text, and whether the
                    // hint stays, are settled by the third switch.
                    mTitle.setText(data.getKey());
                    mHint.setText(data.getHint());
                    mImageView.setImageResource(R.drawable.icon_arrow);

                    mTitle.setVisibility(View.VISIBLE);
                    mContent.setVisibility(View.VISIBLE);
                    mEditText.setVisibility(View.GONE);
                    mImageView.setVisibility(View.VISIBLE);
                    mHint.setVisibility(View.VISIBLE);
                    break;
                case "002":
                case "mname":
                    // Name row: the value comes from the entity and the hint is hidden.
                    mTitle.setText(data.getKey());
                    mContent.setText(entity.getMname());
                    mImageView.setImageResource(R.drawable.icon_arrow);
                    toastKey = data.getKey();

                    mTitle.setVisibility(View.VISIBLE);
                    mContent.setVisibility(View.VISIBLE);
                    mEditText.setVisibility(View.GONE);
                    mImageView.setVisibility(View.VISIBLE);
                    mHint.setVisibility(View.GONE);
                    break;
                case "001":
                case "midnum":
                    // The ID number row is display only, with no arrow, hint or input.
                    mTitle.setText(data.getKey());
                    mContent.setText(entity.getMidnum());

                    mTitle.setVisibility(View.VISIBLE);
                    mContent.setVisibility(View.VISIBLE);
                    mEditText.setVisibility(View.GONE);
                    mImageView.setVisibility(View.GONE);
                    mHint.setVisibility(View.GONE);
                    break;

                case "003":
                case "004":
                case "card":
                case "license":
                case "contract":
                case "shopcard":
                    // Photo rows show only a title and the camera icon, with no value text.
                    mTitle.setText(data.getKey());
                    mImageView.setImageResource(R.drawable.img_loan_camera);

                    mTitle.setVisibility(View.VISIBLE);
                    mContent.setVisibility(View.GONE);
                    mEditText.setVisibility(View.GONE);
                    mImageView.setVisibility(View.VISIBLE);
                    mHint.setVisibility(View.GONE);
                    break;
                case "mpricontmobile":
                case "mvicecontmobile":
                    // Contact rows use the contact icon; their value and hint are resolved in the
                    // third switch.
                    mTitle.setText(data.getKey());
                    mHint.setText(data.getHint());
                    mImageView.setImageResource(R.drawable.img_loan_contact);

                    mTitle.setVisibility(View.VISIBLE);
                    mContent.setVisibility(View.VISIBLE);
                    mEditText.setVisibility(View.GONE);
                    mImageView.setVisibility(View.VISIBLE);
                    mHint.setVisibility(View.VISIBLE);
                    break;
                case "005":
                case "mpmobile":
                case "mpricontname":
                case "mvicecontname":
                case "companycode":
                case "businessaddress":
                case "mshopaddress":
                case "mownername":
                case "companyname":
                case "mownermobile":
                case "mpaddress":
                    // Text rows show the descriptor's hint inside the input instead of in the hint
                    // view.
                    mTitle.setText(data.getKey());
                    mEditText.setHint(data.getHint());

                    mTitle.setVisibility(View.VISIBLE);
                    mContent.setVisibility(View.GONE);
                    mEditText.setVisibility(View.VISIBLE);
                    mImageView.setVisibility(View.GONE);
                    mHint.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // Cleared before setText and before the new listener is added, so the restored text is
            // in place before this row's listener is attached. A holder reused from another text
            // field must not keep writing into that earlier field.
            mEditText.removeListeners();
            // Each input code is tied to one entity field: the stored value goes into the box,
            // then every edit copies the whole box text back into that same field, so the entity
            // holds what is on screen. "005" and "mpmobile" share the mpmobile field. Every code
            // laid out as an input above has a case here.
            switch (data.getDpid()) {
                case "companycode":
                    mEditText.setText(entity.getCompanycode());
                    // E.g. typing "ab" into this row leaves entity.getCompanycode() returning
                    // "ab".
                    mEditText.addTextChangedListener(editable -> entity.setCompanycode(mEditText.getText().toString()));
                    break;
                case "companyname":
                    mEditText.setText(entity.getCompanyname());
                    mEditText.addTextChangedListener(editable -> entity.setCompanyname(mEditText.getText().toString()));
                    break;
                case "businessaddress":
                    mEditText.setText(entity.getBusinessaddress());
                    mEditText.addTextChangedListener(editable -> entity.setBusinessaddress(mEditText.getText().toString()));
                    break;
                case "mpaddress":
                    mEditText.setText(entity.getMpaddress());
                    mEditText.addTextChangedListener(editable -> entity.setMpaddress(mEditText.getText().toString()));
                    break;
                case "mshopaddress":
                    mEditText.setText(entity.getMshopaddress());
                    mEditText.addTextChangedListener(editable -> entity.setMshopaddress(mEditText.getText().toString()));
                    break;
                case "mownermobile":
                    mEditText.setText(entity.getMownermobile());
                    mEditText.addTextChangedListener(editable -> entity.setMownermobile(mEditText.getText().toString()));
                    break;
                case "mownername":
                    mEditText.setText(entity.getMownername());
                    mEditText.addTextChangedListener(editable -> entity.setMownername(mEditText.getText().toString()));
                    break;
                case "mpricontname":
                    mEditText.setText(entity.getMpricontname());
                    mEditText.addTextChangedListener(editable -> entity.setMpricontname(mEditText.getText().toString()));
                    break;
                case "mvicecontname":
                    mEditText.setText(entity.getMvicecontname());
                    mEditText.addTextChangedListener(editable -> entity.setMvicecontname(mEditText.getText().toString()));
                    break;
                case "005":
                case "mpmobile":
                    mEditText.setText(entity.getMpmobile());
                    mEditText.addTextChangedListener(editable -> entity.setMpmobile(mEditText.getText().toString()));
                    break;
                default:
                    break;

            }

            // Picker and contact rows show the entity's value and hide the hint once that value is
            // non-empty. TextUtils.isEmpty treats null and "" alike, so either gives blank content
            // with the hint shown. Content is always set, even to "", so a recycled view never
            // keeps another row's text.
            switch (data.getDpid()) {
                case "mpricontmobile":
                    if (!TextUtils.isEmpty(entity.getMpricontmobile())) {
                        mHint.setVisibility(View.GONE);
                        mContent.setText(entity.getMpricontmobile());
                    } else {
                        mContent.setText("");
                        mHint.setVisibility(View.VISIBLE);
                    }
                    break;
                case "mvicecontmobile":
                    if (!TextUtils.isEmpty(entity.getMvicecontmobile())) {
                        mHint.setVisibility(View.GONE);
                        mContent.setText(entity.getMvicecontmobile());
                    } else {
                        mContent.setText("");
                        mHint.setVisibility(View.VISIBLE);
                    }
                    break;
                case "trades":
                    if (!TextUtils.isEmpty(entity.getTrades())) {
                        mHint.setVisibility(View.GONE);
                        // Dashes are dropped for display only; e.g. a stored "A-B-C" shows as
                        // "ABC" while the entity keeps "A-B-C". The city and region rows below
                        // work the same way.
                        mContent.setText(entity.getTrades().replaceAll("-",""));
                    } else {
                        mContent.setText("");
                        mHint.setVisibility(View.VISIBLE);
                    }
                    break;
                case "businesscity":
                    if (!TextUtils.isEmpty(entity.getBusinesscity())) {
                        mHint.setVisibility(View.GONE);
                        mContent.setText(entity.getBusinesscity().replaceAll("-",""));
                    } else {
                        mContent.setText("");
                        mHint.setVisibility(View.VISIBLE);
                    }
                    break;
                case "mpregion":
                    if (!TextUtils.isEmpty(entity.getMpregion())) {
                        mHint.setVisibility(View.GONE);
                        mContent.setText(entity.getMpregion().replaceAll("-",""));
                    } else {
                        mContent.setText("");
                        mHint.setVisibility(View.VISIBLE);
                    }
                    break;
                case "mshopregion":
                    if (!TextUtils.isEmpty(entity.getMshopregion())) {
                        mHint.setVisibility(View.GONE);
                        mContent.setText(entity.getMshopregion().replaceAll("-",""));
                    } else {
                        mContent.setText("");
                        mHint.setVisibility(View.VISIBLE);
                    }
                    break;
                case "mpricontrel":
                    // Relation values are shown exactly as stored, with no dash removal.
                    if (!TextUtils.isEmpty(entity.getMpricontrel())) {
                        mHint.setVisibility(View.GONE);
                        mContent.setText(entity.getMpricontrel());
                    } else {
                        mContent.setText("");
                        mHint.setVisibility(View.VISIBLE);
                    }
                    break;
                case "mvicecontrel":
                    if (!TextUtils.isEmpty(entity.getMvicecontrel())) {
                        mHint.setVisibility(View.GONE);
                        mContent.setText(entity.getMvicecontrel());
                    } else {
                        mContent.setText("");
                        mHint.setVisibility(View.VISIBLE);
                    }
                    break;
                case "006":
                    // "006" is laid out as a picker row but has no entity field here, so its
                    // content is always blank and the hint stays visible as the first switch set
                    // it.
                    mContent.setText("");
                    break;
                default:
                    break;

            }

        }
    }
}
