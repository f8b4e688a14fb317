/*
 * A popup filter where the user picks a price range on a stepped seek bar and any number of star
 * levels from a grid, then reports both to a listener on confirm. Prices are held in minPrice and
 * maxPrice on a 0 to 600 scale; the bar has steps 0 to 12, each worth 50, and receives prices as a
 * fraction of 600. Values set before getContentView are kept in fields and read when the view is
 * built. Values set afterwards are also pushed into the existing bar and adapter. setStatModels
 * places a shared no-limit entry ahead of the caller's star options.
 */
package com.zt.hotel.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.RangeSeekBar;
import com.zt.base.utils.PubFun;
import com.zt.hotel.R;
import com.zt.hotel.adapter.FilterAdapter;
import com.zt.hotel.model.NameValueModel;

import java.util.ArrayList;
import java.util.List;

public class HotelPriceStarPopFragment extends HotelBaseFilterFragment {
    private double minPrice = 0.0D;
    /**
     * 600 is the top of the scale, and the label treats values above 550 as having no upper limit.
     */
    private double maxPrice = 600.0D;
    private TextView priceText;
    private RangeSeekBar priceSeekBar;
    private FilterAdapter starAdapter;
    private View contentView;
    /**
     * Options for the star grid; after setStatModels its first element is always the default
     * no-limit entry.
     */
    private List statModels = new ArrayList();
    /**
     * The current selection. It is changed in place by the adapter callback and by
     * setSelectedPriceStar, and this same list object goes to the adapter and the listener.
     */
    private ArrayList<NameValueModel> selectedStars = new ArrayList();
    private NameValueModel defaultStarModel;
    private HotelPriceStarPopFragment.OnPriceStarClickListener priceStarClickListener;
    private boolean dismissStarFilter = false;

    /**
     * Factory; a registered patch may supply the instance instead.
     */
    public static HotelPriceStarPopFragment instance() {
        return PatchDispatcher.getPatch(4553, 1) != null ? (HotelPriceStarPopFragment) PatchDispatcher.getPatch(4553, 1).dispatch(1, new Object[0], null) : new HotelPriceStarPopFragment();
    }

    @Override
    public View getContentView() {
        if (PatchDispatcher.getPatch(4553, 2) != null) {
            return (View) PatchDispatcher.getPatch(4553, 2).dispatch(2, new Object[0], this);
        } else {
            this.contentView = LayoutInflater.from(this.getActivity()).inflate(R.layout.pop_hotel_price_star, null);
            this.priceText = this.contentView.findViewById(R.id.price_text);
            LinearLayout seekBarlayout = this.contentView.findViewById(R.id.price_bar_layout);
            // Integer steps 0 to 12; multiplying a step by 50 gives the price, so step 12 is 600.
            this.priceSeekBar = new RangeSeekBar(Integer.valueOf(0), Integer.valueOf(12), this.getActivity(), 1);
            // For example, minPrice 150 gives 0.25 and maxPrice 600 gives 1.0.
            double min = this.minPrice / 600.0D;
            double max = this.maxPrice / 600.0D;
            this.priceSeekBar.setNormalizedMinValue(min);
            this.priceSeekBar.setNormalizedMaxValue(max);
            this.priceSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                @Override
                public void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, Object lowerI, Object upperI) {
                    this.applyRange(rangeSeekBar, (Integer) lowerI, (Integer) upperI);
                }

                public void applyRange(RangeSeekBar<?> rangeSeekBar, Integer lowerI, Integer upperI) {
                    if (PatchDispatcher.getPatch(4554, 1) != null) {
                        PatchDispatcher.getPatch(4554, 1).dispatch(1, new Object[]{rangeSeekBar, lowerI, upperI}, this);
                    } else {
                        // For example, steps 2 and 12 become prices 100 and 600, and the label is
                        // redrawn at once.
                        HotelPriceStarPopFragment.this.minPrice = (double) (lowerI * 50);
                        HotelPriceStarPopFragment.this.maxPrice = (double) (upperI * 50);
                        HotelPriceStarPopFragment.this.updatePriceText(HotelPriceStarPopFragment.this.minPrice, HotelPriceStarPopFragment.this.maxPrice);
                    }
                }
            });
            // Draws the initial label from the stored fields before the user drags anything.
            this.updatePriceText(this.minPrice, this.maxPrice);
            // Clears whatever the layout held before adding the newly built bar.
            seekBarlayout.removeAllViews();
            seekBarlayout.addView(this.priceSeekBar);
            GridView starGrid = this.contentView.findViewById(R.id.filter_star_grid);
            View starLine = this.contentView.findViewById(R.id.star_line);
            // The grid and its divider are hidden only when setDismissStarFilter(true) was called
            // before the view was built.
            if (this.dismissStarFilter) {
                starGrid.setVisibility(View.GONE);
                starLine.setVisibility(View.GONE);
            }

            this.starAdapter = new FilterAdapter(this.getActivity());
            starGrid.setAdapter(this.starAdapter);
            this.starAdapter.setOptions(this.statModels);
            // Hands the adapter the selectedStars list itself as the current selection.
            this.starAdapter.setSelectedOptions(this.selectedStars);
            this.starAdapter.setListener(new FilterAdapter.OnSelectionChangeListener() {
                @Override
                public void onSelectionChanged(List<NameValueModel> selects) {
                    if (PatchDispatcher.getPatch(4555, 1) != null) {
                        PatchDispatcher.getPatch(4555, 1).dispatch(1, new Object[]{selects}, this);
                    } else {
                        // Copies into the existing list instead of replacing the reference, so the
                        // list the listener later receives is the same object.
                        HotelPriceStarPopFragment.this.selectedStars.clear();
                        HotelPriceStarPopFragment.this.selectedStars.addAll(selects);
                    }
                }
            });
            Button button = this.contentView.findViewById(R.id.filter_select_ok_button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(4556, 1) != null) {
                        PatchDispatcher.getPatch(4556, 1).dispatch(1, new Object[]{v}, this);
                    } else {
                        if (HotelPriceStarPopFragment.this.priceStarClickListener != null) {
                            // The listener gets the current field values; the popup is hidden
                            // whether or not a listener is set.
                            HotelPriceStarPopFragment.this.priceStarClickListener.onPriceStarClick(HotelPriceStarPopFragment.this.minPrice, HotelPriceStarPopFragment.this.maxPrice, HotelPriceStarPopFragment.this.selectedStars);
                        }

                        HotelPriceStarPopFragment.this.hiden();
                    }
                }
            });
            return this.contentView;
        }
    }

    private void updatePriceText(double minPrice, double maxPrice) {
        if (PatchDispatcher.getPatch(4553, 3) != null) {
            PatchDispatcher.getPatch(4553, 3).dispatch(3, new Object[]{new Double(minPrice), new Double(maxPrice)}, this);
        } else if ((!(minPrice > 550.0D) || !(maxPrice > 550.0D)) && (!(minPrice < 50.0D) || !(maxPrice > 550.0D))) {
            String priceDesc;
            if (maxPrice > 550.0D) {
                priceDesc = PubFun.subZeroAndDot(minPrice);
                this.setPriceText("价格  （" + priceDesc + "--不限)");
            } else {
                priceDesc = PubFun.subZeroAndDot(minPrice);
                String maxPriceDesc = PubFun.subZeroAndDot(maxPrice);
                this.setPriceText("价格  （" + priceDesc + "--" + maxPriceDesc + ")");
            }
        } else {
            this.setPriceText("价格  （不限）");
        }
    }

    public void setDismissStarFilter(boolean dismissStarFilter) {
        if (PatchDispatcher.getPatch(4553, 4) != null) {
            PatchDispatcher.getPatch(4553, 4).dispatch(4, new Object[]{new Byte(dismissStarFilter ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.dismissStarFilter = dismissStarFilter;
        }
    }

    private void setPriceText(String text) {
        if (PatchDispatcher.getPatch(4553, 5) != null) {
            PatchDispatcher.getPatch(4553, 5).dispatch(5, new Object[]{text}, this);
        } else {
            // priceText stays null until getContentView runs, so earlier calls only leave the
            // prices in the fields.
            if (this.priceText != null) {
                this.priceText.setText(text);
            }

        }
    }

    /**
     * Created lazily once and reused, so the options list and the selection hold the same
     * instance.
     */
    private void ensureDefaultStar() {
        if (PatchDispatcher.getPatch(4553, 6) != null) {
            PatchDispatcher.getPatch(4553, 6).dispatch(6, new Object[0], this);
        } else {
            if (this.defaultStarModel == null) {
                this.defaultStarModel = new NameValueModel();
                this.defaultStarModel.setValue("");
                this.defaultStarModel.setName("不限");
            }

        }
    }

    public void setStatModels(List models) {
        if (PatchDispatcher.getPatch(4553, 7) != null) {
            PatchDispatcher.getPatch(4553, 7).dispatch(7, new Object[]{models}, this);
        } else {
            // Replaces all options; a null argument leaves only the default entry.
            this.statModels.clear();
            this.ensureDefaultStar();
            this.statModels.add(this.defaultStarModel);
            if (models != null) {
                this.statModels.addAll(models);
            }

        }
    }

    public void setSelectedPriceStar(double minPrice, double maxPrice, List<NameValueModel> starValues) {
        if (PatchDispatcher.getPatch(4553, 8) != null) {
            PatchDispatcher.getPatch(4553, 8).dispatch(8, new Object[]{new Double(minPrice), new Double(maxPrice), starValues}, this);
        } else {
            this.minPrice = minPrice;
            this.maxPrice = maxPrice;
            // A maximum of zero or less is read as no upper bound and set to 600, and a minimum
            // above 550 is reset to 0; for example, input (700, 0) becomes 0 to 600.
            if (this.maxPrice <= 0.0D) {
                this.maxPrice = 600.0D;
            }

            if (this.minPrice > 550.0D) {
                this.minPrice = 0.0D;
            }

            this.updatePriceText(this.minPrice, this.maxPrice);
            double min = this.minPrice / 600.0D;
            double max = this.maxPrice / 600.0D;
            if (this.priceSeekBar != null) {
                this.priceSeekBar.setNormalizedMinValue(min);
                this.priceSeekBar.setNormalizedMaxValue(max);
            }

            // Copies the caller's list, so later changes to it do not reach the selection.
            List<NameValueModel> stars = starValues != null ? new ArrayList<NameValueModel>(starValues) : null;
            this.selectedStars.clear();
            if (stars != null) {
                this.selectedStars.addAll(stars);
            }

            // A null or empty selection becomes a selection holding only the default no-limit
            // entry.
            if (this.selectedStars.size() <= 0) {
                this.ensureDefaultStar();
                this.selectedStars.add(this.defaultStarModel);
            }

            // The adapter is null before the view is built; in that case getContentView picks up
            // the selection from the field later.
            if (this.starAdapter != null) {
                this.starAdapter.setSelectedOptions(this.selectedStars);
            }

        }
    }

    public void setOnPriceStarClickListener(HotelPriceStarPopFragment.OnPriceStarClickListener priceStarClickListener) {
        if (PatchDispatcher.getPatch(4553, 9) != null) {
            PatchDispatcher.getPatch(4553, 9).dispatch(9, new Object[]{priceStarClickListener}, this);
        } else {
            this.priceStarClickListener = priceStarClickListener;
        }
    }

    public interface OnPriceStarClickListener {
        void onPriceStarClick(double minPrice, double maxPrice, ArrayList<NameValueModel> selectedStars);
    }
}
