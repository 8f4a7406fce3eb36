/*
 * Shows rating rows, each with a title and five tappable stars, for data held outside the adapter.
 * Item data and the row count come from the interface, and each ViewHolder writes the chosen
 * rating back into its bound entity. Because of that, the rating survives recycling, and setModel
 * redraws it on the next bind. Every tap first calls keyboardHidden. Tapping star i sets the
 * rating to i+1, unless the rating is already above i, in which case it drops to i. The star
 * drawables and hint text are redrawn the same way in each click handler and in setModel.
 */
package com.quasarel.simple.mantransaction.mainpage.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;

/**
 * The adapter is declared with the raw base type, so onBindViewHolder has to cast the holder to
 * the inner ViewHolder.
 */
public class IFLRemarkServiceAdapter extends RecyclerView.Adapter {
    public static final String TAG = "IFLRemarkServiceAdapter";

    /**
     * The only source of items and count. It is used without null checks, so the constructor
     * argument must be non-null.
     */
    private IFLRemarkServiceAdapterInterface remarkServiceAdapterInterface;

    /**
     * getRemarkServiceItem may return null; setModel then returns early. keyboardHidden is called
     * on every tap in a row, whether on the label area or any star.
     */
    public interface IFLRemarkServiceAdapterInterface {
        public IFLRemarkItemEntity getRemarkServiceItem(int position);

        public int getRemarkServiceItemsCount();

        public void keyboardHidden();
    }

    public IFLRemarkServiceAdapter(IFLRemarkServiceAdapterInterface interfaceSet) {
        super();

        remarkServiceAdapterInterface = interfaceSet;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the default single view type is used, so every holder comes from
        // onCreateViewHolder, and the cast in onBindViewHolder always holds.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params resolve.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.remarkservice_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemViewHolder = (ViewHolder) holder;

        // The entity is fetched on each bind. If it is null, setModel returns early, and the
        // holder keeps the entity and stars it showed before.
        IFLRemarkItemEntity entity = remarkServiceAdapterInterface.getRemarkServiceItem(position);
        itemViewHolder.setModel(entity, position);
    }

    @Override
    public int getItemCount() {
        // The count must match the positions getRemarkServiceItem can answer, or binds will ask
        // for items outside that range.
        return remarkServiceAdapterInterface.getRemarkServiceItemsCount();
    }

    /*自定义一个ViewHolder，继承自RecyclerView的ViewHolder
     * 作用是将layout中的各个元件抓出来，用于后面操作的用
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemBar;
        TextView titleTv;
        RelativeLayout star0Rl;
        ImageView star0;
        RelativeLayout star1Rl;
        ImageView star1;
        RelativeLayout star2Rl;
        ImageView star2;
        RelativeLayout star3Rl;
        ImageView star3;
        RelativeLayout star4Rl;
        ImageView star4;
        TextView starHint;
        TextView line;

        /**
         * Stays -1 until the first bind with a non-negative position.
         */
        private int currPosition = -1;

        /**
         * The entity currently bound. The click handlers call setStar on it directly, so ratings
         * are stored in the data source rather than in the views.
         */
        IFLRemarkItemEntity remarkItemEntity;

        public ViewHolder(View v) {
            super(v);

            //左则说明文字领域
            itemBar = (LinearLayout) v.findViewById(R.id.remarkservice_item_bar_ll);
            // Taps on the label area only dismiss the keyboard and leave the rating alone.
            itemBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remarkServiceAdapterInterface.keyboardHidden();
                }
            });

            //解说文字
            titleTv = (TextView) v.findViewById(R.id.remarkservice_item_title);
            //5颗星星
            star0Rl = (RelativeLayout) v.findViewById(R.id.remarkservice_item_star0_rl);
            star0 = (ImageView) v.findViewById(R.id.remarkservice_item_star0_iv);
            // These listeners use star1 to star4 and starHint, which are assigned further down.
            // That works because a click can only arrive after the constructor has finished.
            star0Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remarkServiceAdapterInterface.keyboardHidden();
                    // Before the first bind there is no entity, so a tap only hides the keyboard.
                    if (remarkItemEntity == null) {
                        return;
                    }

                    // Tapping the first star toggles between 0 and 1. With rating 3, this branch
                    // clears all five stars and stores 0; with rating 0, the else branch fills one
                    // star and stores 1. Ratings 0 and 1 share the same hint text.
                    if (remarkItemEntity.getStar() > 0) {
                        star0.setImageResource(R.drawable.remark_star_empty);
                        star1.setImageResource(R.drawable.remark_star_empty);
                        star2.setImageResource(R.drawable.remark_star_empty);
                        star3.setImageResource(R.drawable.remark_star_empty);
                        star4.setImageResource(R.drawable.remark_star_empty);
                        remarkItemEntity.setStar(0);
                        starHint.setText("差");
                    } else {
                        star0.setImageResource(R.drawable.remark_star);
                        star1.setImageResource(R.drawable.remark_star_empty);
                        star2.setImageResource(R.drawable.remark_star_empty);
                        star3.setImageResource(R.drawable.remark_star_empty);
                        star4.setImageResource(R.drawable.remark_star_empty);
                        remarkItemEntity.setStar(1);
                        starHint.setText("差");
                    }

                }
            });
            star1Rl = (RelativeLayout) v.findViewById(R.id.remarkservice_item_star1_rl);
            star1 = (ImageView) v.findViewById(R.id.remarkservice_item_star1_iv);
            star1Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remarkServiceAdapterInterface.keyboardHidden();
                    if (remarkItemEntity == null) {
                        return;
                    }

                    // With rating 4, tapping the second star drops it to 1. With rating 0 or 1, it
                    // raises it to 2.
                    if (remarkItemEntity.getStar() > 1) {
                        star0.setImageResource(R.drawable.remark_star);
                        star1.setImageResource(R.drawable.remark_star_empty);
                        star2.setImageResource(R.drawable.remark_star_empty);
                        star3.setImageResource(R.drawable.remark_star_empty);
                        star4.setImageResource(R.drawable.remark_star_empty);
                        remarkItemEntity.setStar(1);
                        starHint.setText("差");
                    } else {
                        star0.setImageResource(R.drawable.remark_star);
                        star1.setImageResource(R.drawable.remark_star);
                        star2.setImageResource(R.drawable.remark_star_empty);
                        star3.setImageResource(R.drawable.remark_star_empty);
                        star4.setImageResource(R.drawable.remark_star_empty);
                        remarkItemEntity.setStar(2);
                        starHint.setText("较差");
                    }
                }
            });
            star2Rl = (RelativeLayout) v.findViewById(R.id.remarkservice_item_star2_rl);
            star2 = (ImageView) v.findViewById(R.id.remarkservice_item_star2_iv);
            star2Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remarkServiceAdapterInterface.keyboardHidden();
                    if (remarkItemEntity == null) {
                        return;
                    }

                    // With a rating of 4 or 5, tapping the third star drops it to 2. With a rating
                    // of 2 or less, it sets 3.
                    if (remarkItemEntity.getStar() > 2) {
                        star0.setImageResource(R.drawable.remark_star);
                        star1.setImageResource(R.drawable.remark_star);
                        star2.setImageResource(R.drawable.remark_star_empty);
                        star3.setImageResource(R.drawable.remark_star_empty);
                        star4.setImageResource(R.drawable.remark_star_empty);
                        remarkItemEntity.setStar(2);
                        starHint.setText("较差");
                    } else {

                        star0.setImageResource(R.drawable.remark_star);
                        star1.setImageResource(R.drawable.remark_star);
                        star2.setImageResource(R.drawable.remark_star);
                        star3.setImageResource(R.drawable.remark_star_empty);
                        star4.setImageResource(R.drawable.remark_star_empty);
                        remarkItemEntity.setStar(3);
                        starHint.setText("普通");
                    }
                }
            });
            star3Rl = (RelativeLayout) v.findViewById(R.id.remarkservice_item_star3_rl);
            star3 = (ImageView) v.findViewById(R.id.remarkservice_item_star3_iv);
            star3Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remarkServiceAdapterInterface.keyboardHidden();
                    if (remarkItemEntity == null) {
                        return;
                    }
                    // With rating 5, tapping the fourth star drops it to 3. With a rating of 3 or
                    // less, it sets 4.
                    if (remarkItemEntity.getStar() > 3) {
                        star0.setImageResource(R.drawable.remark_star);
                        star1.setImageResource(R.drawable.remark_star);
                        star2.setImageResource(R.drawable.remark_star);
                        star3.setImageResource(R.drawable.remark_star_empty);
                        star4.setImageResource(R.drawable.remark_star_empty);
                        remarkItemEntity.setStar(3);
                        starHint.setText("普通");
                    } else {

                        star0.setImageResource(R.drawable.remark_star);
                        star1.setImageResource(R.drawable.remark_star);
                        star2.setImageResource(R.drawable.remark_star);
                        star3.setImageResource(R.drawable.remark_star);
                        star4.setImageResource(R.drawable.remark_star_empty);
                        remarkItemEntity.setStar(4);
                        starHint.setText("棒");
                    }
                }
            });
            star4Rl = (RelativeLayout) v.findViewById(R.id.remarkservice_item_star4_rl);
            star4 = (ImageView) v.findViewById(R.id.remarkservice_item_star4_iv);
            star4Rl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    remarkServiceAdapterInterface.keyboardHidden();
                    if (remarkItemEntity == null) {
                        return;
                    }
                    // Only rating 5 passes this test, so tapping the last star on a full row drops
                    // it to 4, and any other rating jumps to 5. Ratings 4 and 5 share the same
                    // hint text.
                    if (remarkItemEntity.getStar() > 4) {
                        star0.setImageResource(R.drawable.remark_star);
                        star1.setImageResource(R.drawable.remark_star);
                        star2.setImageResource(R.drawable.remark_star);
                        star3.setImageResource(R.drawable.remark_star);
                        star4.setImageResource(R.drawable.remark_star_empty);
                        remarkItemEntity.setStar(4);
                        starHint.setText("棒");
                    } else {

                        star0.setImageResource(R.drawable.remark_star);
                        star1.setImageResource(R.drawable.remark_star);
                        star2.setImageResource(R.drawable.remark_star);
                        star3.setImageResource(R.drawable.remark_star);
                        star4.setImageResource(R.drawable.remark_star);
                        remarkItemEntity.setStar(5);
                        starHint.setText("棒");
                    }
                }
            });
            //用literal表明当前星星的品质
            starHint = (TextView) v.findViewById(R.id.remarkservice_item_starhint);
            //分割线框
            line = (TextView) v.findViewById(R.id.remarkservice_item_line);
        }

        /**
         * A null item or a negative position returns before anything changes, leaving the holder
         * bound to its previous entity and still showing its stars.
         */
        public void setModel(IFLRemarkItemEntity inItem, int position) {
            if (inItem == null) {
                return;
            }

            if (position < 0) {
                return;
            }
            currPosition = position;


            remarkItemEntity = inItem;
            //说明文字
            if (remarkItemEntity.getType() == 0) {
                // Types 0 and 1 show the separator and type 2 hides it. Any other type leaves the
                // title and separator as the recycled row last set them.
                titleTv.setText("专业素质:");
                line.setVisibility(View.VISIBLE);
            } else if (remarkItemEntity.getType() == 1) {
                titleTv.setText("服务态度:");
                line.setVisibility(View.VISIBLE);
            } else if (remarkItemEntity.getType() == 2) {
                titleTv.setText("服务效率:");

                line.setVisibility(View.GONE);
            }
            //星星资源和描述文字
            if (remarkItemEntity.getStar() == 0) {
                // Draws the same images and hint that the click handlers use for each rating from
                // 0 to 5. A rating outside that range leaves the recycled row's previous stars and
                // hint in place.
                starHint.setText("差");
                star0.setImageResource(R.drawable.remark_star_empty);
                star1.setImageResource(R.drawable.remark_star_empty);
                star2.setImageResource(R.drawable.remark_star_empty);
                star3.setImageResource(R.drawable.remark_star_empty);
                star4.setImageResource(R.drawable.remark_star_empty);
            } else if (remarkItemEntity.getStar() == 1) {
                starHint.setText("差");
                star0.setImageResource(R.drawable.remark_star);
                star1.setImageResource(R.drawable.remark_star_empty);
                star2.setImageResource(R.drawable.remark_star_empty);
                star3.setImageResource(R.drawable.remark_star_empty);
                star4.setImageResource(R.drawable.remark_star_empty);
            } else if (remarkItemEntity.getStar() == 2) {
                starHint.setText("较差");
                star0.setImageResource(R.drawable.remark_star);
                star1.setImageResource(R.drawable.remark_star);
                star2.setImageResource(R.drawable.remark_star_empty);
                star3.setImageResource(R.drawable.remark_star_empty);
                star4.setImageResource(R.drawable.remark_star_empty);
            } else if (remarkItemEntity.getStar() == 3) {
                starHint.setText("普通");
                star0.setImageResource(R.drawable.remark_star);
                star1.setImageResource(R.drawable.remark_star);
                star2.setImageResource(R.drawable.remark_star);
                star3.setImageResource(R.drawable.remark_star_empty);
                star4.setImageResource(R.drawable.remark_star_empty);
            } else if (remarkItemEntity.getStar() == 4) {
                starHint.setText("棒");
                star0.setImageResource(R.drawable.remark_star);
                star1.setImageResource(R.drawable.remark_star);
                star2.setImageResource(R.drawable.remark_star);
                star3.setImageResource(R.drawable.remark_star);
                star4.setImageResource(R.drawable.remark_star_empty);
            } else if (remarkItemEntity.getStar() == 5) {
                starHint.setText("棒");
                star0.setImageResource(R.drawable.remark_star);
                star1.setImageResource(R.drawable.remark_star);
                star2.setImageResource(R.drawable.remark_star);
                star3.setImageResource(R.drawable.remark_star);
                star4.setImageResource(R.drawable.remark_star);
            }
        }
    }
}
