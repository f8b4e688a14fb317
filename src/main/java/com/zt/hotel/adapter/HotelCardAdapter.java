/*
 * Backs a ListView of membership cards. Each row shows the card's name and description, an
 * end-of-validity line when both begin and end times exist, and a background and badge picked by
 * card level. setCards swaps the whole list, updateCards replaces or extends it, and clearCards
 * empties it. getCards exposes the same list object the rows are drawn from. Each method first
 * defers to a PatchDispatcher patch when one is returned for its number.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelCardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店会员卡列表适配器
 */

public class HotelCardAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty ArrayList, but setCards can swap in any caller list, which clearCards and
     * updateCards then modify in place.
     */
    private List<HotelCardModel> cards = new ArrayList<>();

    public HotelCardAdapter(Context ctx) {
        this.context = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setCards(List<HotelCardModel> values) {
        if (PatchDispatcher.getPatch(4333, 1) != null) {
            PatchDispatcher.getPatch(4333, 1).dispatch(1, new Object[]{values}, this);
        }
        else {
            // Keeps the caller's list itself rather than a copy and does not notify observers, so
            // changes show up at the next redraw.
            this.cards = values;
        }
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(4333, 2) != null) {
            return ((Integer) PatchDispatcher.getPatch(4333, 2).dispatch(2, new Object[0], this)).intValue();
        }
        return cards.size();
    }

    public List<HotelCardModel> getCards() {
        if (PatchDispatcher.getPatch(4333, 3) != null) {
            return (List) PatchDispatcher.getPatch(4333, 3).dispatch(3, new Object[0], this);
        }
        // Returns the live list, so edits made through it change what the adapter shows.
        return cards;
    }

    @Override
    public Object getItem(int i) {
        if (PatchDispatcher.getPatch(4333, 4) != null) {
            return PatchDispatcher.getPatch(4333, 4).dispatch(4, new Object[]{new Integer(i)}, this);
        }
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        if (PatchDispatcher.getPatch(4333, 5) != null) {
            return ((Long) PatchDispatcher.getPatch(4333, 5).dispatch(5, new Object[]{new Integer(i)}, this)).longValue();
        }
        // The row id is the position itself.
        return i;
    }

    public void clearCards() {
        if (PatchDispatcher.getPatch(4333, 6) != null) {
            PatchDispatcher.getPatch(4333, 6).dispatch(6, new Object[0], this);
        }
        else {
            cards.clear();
            notifyDataSetChanged();
        }
    }

    public void updateCards(List<HotelCardModel> newCards, boolean clearData) {
        if (PatchDispatcher.getPatch(4333, 7) != null) {
            PatchDispatcher.getPatch(4333, 7).dispatch(7, new Object[]{newCards, new Byte(clearData ? (byte) 1 : (byte) 0)}, this);
        }
        else {
            // clearData true replaces the contents and false appends: 2 cards plus 3 new ones with
            // false gives 5 rows. Null newCards still notifies, so clearData true with null just
            // empties the list.
            if (clearData) {
                cards.clear();
            }
            if (newCards != null) {
                cards.addAll(newCards);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (PatchDispatcher.getPatch(4333, 8) != null) {
            return (View) PatchDispatcher.getPatch(4333, 8).dispatch(8, new Object[]{new Integer(i), view, viewGroup}, this);
        }
        // Goes through getItem, so a patch on getItem also feeds this row.
        HotelCardModel card = (HotelCardModel) getItem(i);
        HotelCardViewHolder holder;
        if (view == null) {
            holder = new HotelCardViewHolder();
            view = inflater.inflate(R.layout.list_item_hotel_card,
                    null);
            holder.nameText = (TextView) view.findViewById(R.id.txt_card_name);
            holder.descText = (TextView) view.findViewById(R.id.txt_card_desc);
            holder.periodText = (TextView) view.findViewById(R.id.txt_card_period);
            holder.levelImage = (ImageView) view.findViewById(R.id.img_card_level);
            holder.bodyLayout = (RelativeLayout) view.findViewById(R.id.rlay_card_body);

            view.setTag(holder);
        }
        else {
            holder = (HotelCardViewHolder) view.getTag();
        }

        holder.nameText.setText(card.getCardName());
        holder.descText.setText(card.getCardDesc());
        // The period line needs both times to be non-empty, although only the end time is shown;
        // otherwise it is hidden so that a recycled row does not keep another card's text.
        if (!TextUtils.isEmpty(card.getBeginTime()) && !TextUtils.isEmpty(card
                .getEndTime())) {
            // The format string has a single %s, which is filled with the end time.
            String periodTxt = String.format("\u6709\u6548\u671f\u81f3%s", card.getEndTime
                            ());
            holder.periodText.setVisibility(View.VISIBLE);
            holder.periodText.setText(periodTxt);
        }
        else {
            holder.periodText.setVisibility(View.GONE);
        }

        // Levels 2 to 5 each get a matching header background and badge; any other value, such as
        // 1 or 0, falls through to the last branch.
        if (card.getLevel() == 2) {
            holder.bodyLayout.setBackgroundResource(R.drawable
                    .bg_hotel_card_header_level_2);
            holder.levelImage.setBackgroundResource(R.drawable
                    .hotel_bg_card_level_2);
            holder.levelImage.setVisibility(View
                    .VISIBLE);
        }
        else if (card.getLevel() == 3) {
            holder.bodyLayout.setBackgroundResource(R.drawable
                    .bg_hotel_card_header_level_3);
            holder.levelImage.setBackgroundResource(R.drawable
                    .hotel_bg_card_level_3);
            holder.levelImage.setVisibility(View
                    .VISIBLE);
        }
        else if (card.getLevel() == 4) {
            holder.bodyLayout.setBackgroundResource(R.drawable
                    .bg_hotel_card_header_level_4);
            holder.levelImage.setBackgroundResource(R.drawable
                    .hotel_bg_card_level_4);
            holder.levelImage.setVisibility(View
                    .VISIBLE);
        }
        else if (card.getLevel() == 5) {
            holder.bodyLayout.setBackgroundResource(R.drawable
                    .bg_hotel_card_header_level_5);
            holder.levelImage.setBackgroundResource(R.drawable
                    .bg_hotel_card_level_5);
            holder.levelImage.setVisibility(View
                    .VISIBLE);
        }
        else {
            // Hiding the badge here matters for recycled rows, where a higher-level card may have
            // made it visible.
            holder.levelImage.setVisibility(View.GONE);
            holder.bodyLayout.setBackgroundResource(R.drawable
                    .bg_hotel_card_header_level_1);
        }
        return view;
    }

    /**
     * Caches the five looked-up views per inflated row so getView only sets their content on
     * reuse.
     */
    private static class HotelCardViewHolder {
        TextView nameText;
        TextView descText;
        TextView periodText;
        ImageView levelImage;
        RelativeLayout bodyLayout;
    }

}
