/*
 * Shows a dialog listing the legs of a transfer trip, each row with a number, route, traffic type
 * and a book button, and forwards a button tap with that row's item to a TrafficSelectListener.
 * The adapter is created empty in the constructor and filled by setDetailItems. The title and the
 * TransferModel are stored by setters and used later: the title when the dialog starts, the model
 * when a button is tapped. Each method first checks PatchDispatcher under its own key and
 * delegates when a replacement is returned.
 */
package com.zt.train.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.widget.adapter.CommonAdapter;
import com.zt.base.widget.adapter.CommonViewHolder;
import com.zt.train.R;
import com.zt.train.traffic.TrafficItem;
import com.zt.train.traffic.TrafficSelectListener;

import java.util.List;

public class TransferDetailBookDialog extends Dialog {
  private TrafficSelectListener bookHandler;
  private TransferModel transferModel;
  private CharSequence title;

  /**
   * Created once in the constructor, so setDetailItems can be called before or after the list view
   * is attached in onCreate.
   */
  private final TransferDetailBookAdapter adapter;

  /**
   * An inner class, so its click handler can reach the outer transferModel, getBookHandler and
   * dismiss.
   */
  private class TransferDetailBookAdapter extends CommonAdapter implements View.OnClickListener{

    public TransferDetailBookAdapter(Context context, List<TrafficItem> listData){
      super(context, listData, R.layout.item_dialog_transfer_detail_book);
    }

    @Override
    protected void convert(CommonViewHolder viewHolder, Object item) {
      bindItem(viewHolder, (TrafficItem)item);
    }

    @Override
    public void onClick(View v) {
      if (PatchDispatcher.getPatch(5634, 2) != null) {
        PatchDispatcher.getPatch(5634, 2).dispatch(2, new Object[]{v}, this);
        return;
      }
      final int id = v.getId();
      // Only the book button is handled. The tag set in bindItem carries the row's item. The
      // handler is called only when one is set and the tag is a TrafficItem, but the dialog is
      // dismissed in every case.
      if(R.id.detail_book_submit == id){
        if (v.getTag() instanceof TrafficItem && getBookHandler() != null) {
          TrafficItem detailBookItem = (TrafficItem)v.getTag();
          getBookHandler().onItemSelected(transferModel, detailBookItem);
        }
        dismiss();
      }
    }

    protected void bindItem(CommonViewHolder viewHolder, TrafficItem detailBookModel){
      if (PatchDispatcher.getPatch(5634, 1) != null) {
        PatchDispatcher.getPatch(5634, 1).dispatch(1, new Object[]{viewHolder, detailBookModel}, this);
        return;
      }
      // The index is shown one-based, so index 0 displays as "1".
      viewHolder.setText(R.id.detail_book_index_text, Integer.toString(detailBookModel.getIndex() + 1));
      viewHolder.setText(R.id.detail_book_from_to, detailBookModel.getRouteName());
      viewHolder.setText(R.id.detail_book_trip_type_name, detailBookModel.getTrafficType());

      TextView submit = (TextView) viewHolder.getView(R.id.detail_book_submit);
      submit.setText(detailBookModel.getButtonText());
      submit.setBackgroundResource(detailBookModel.getButtonBackground());
      // Storing the item in the tag lets the one shared listener tell which row's button was
      // tapped; the tag is reset on every bind, so a recycled row points to its current item.
      submit.setTag(detailBookModel);
      submit.setOnClickListener(this);
    }
  }

  public TransferDetailBookDialog(@NonNull Context context) {
    super(context, R.style.Common_Dialog);
    adapter = new TransferDetailBookAdapter(context, null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (PatchDispatcher.getPatch(5633, 1) != null) {
      PatchDispatcher.getPatch(5633, 1).dispatch(1, new Object[]{savedInstanceState}, this);
      return;
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_transfer_detail_book);
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    // Only the width is changed, taken from DisplayUtil with 0.95f; the other window attributes
    // keep the values from the style.
    layoutParams.width = DisplayUtil.getDisplayWidthRadio(getContext(), 0.95f);
    getWindow().setAttributes(layoutParams);

    initList();
  }

  public TransferModel getTransferModel() {
    if (PatchDispatcher.getPatch(5633, 2) != null) {
      return (TransferModel) PatchDispatcher.getPatch(5633, 2).dispatch(2, new Object[0], this);
    }
    return transferModel;
  }

  public void setTransferModel(TransferModel transferModel) {
    if (PatchDispatcher.getPatch(5633, 3) != null) {
      PatchDispatcher.getPatch(5633, 3).dispatch(3, new Object[]{transferModel}, this);
      return;
    }
    this.transferModel = transferModel;
  }

  public TrafficSelectListener getBookHandler() {
    if (PatchDispatcher.getPatch(5633, 4) != null) {
      return (TrafficSelectListener) PatchDispatcher.getPatch(5633, 4).dispatch(4, new Object[0], this);
    }
    return bookHandler;
  }

  public void setBookHandler(TrafficSelectListener bookHandler) {
    if (PatchDispatcher.getPatch(5633, 5) != null) {
      PatchDispatcher.getPatch(5633, 5).dispatch(5, new Object[]{bookHandler}, this);
      return;
    }
    this.bookHandler = bookHandler;
  }

  private void initList(){
    if (PatchDispatcher.getPatch(5633, 6) != null) {
      PatchDispatcher.getPatch(5633, 6).dispatch(6, new Object[0], this);
      return;
    }
    ListView listView = findViewById(R.id.detail_book_list_view);
    listView.setAdapter(adapter);
  }

  @Override
  protected void onStart() {
    if (PatchDispatcher.getPatch(5633, 7) != null) {
      PatchDispatcher.getPatch(5633, 7).dispatch(7, new Object[0], this);
      return;
    }
    super.onStart();
    // The title is applied on each start rather than in onCreate, so a setTitle call made before a
    // later show takes effect then.
    bindTitle();
  }

  private void bindTitle(){
    if (PatchDispatcher.getPatch(5633, 8) != null) {
      PatchDispatcher.getPatch(5633, 8).dispatch(8, new Object[0], this);
      return;
    }
    TextView titleView = findViewById(R.id.detail_book_title);
    titleView.setText(title);
  }

  @Override
  public void setTitle(CharSequence title) {
    if (PatchDispatcher.getPatch(5633, 9) != null) {
      PatchDispatcher.getPatch(5633, 9).dispatch(9, new Object[]{title}, this);
      return;
    }
    this.title = title;
  }

  public void setDetailItems(List<TrafficItem> detailItems){
    if (PatchDispatcher.getPatch(5633, 10) != null) {
      PatchDispatcher.getPatch(5633, 10).dispatch(10, new Object[]{detailItems}, this);
      return;
    }
    // Replaces the rows the adapter shows; the constructor itself starts the adapter with a null
    // list.
    adapter.setListData(detailItems);
  }
}
