/*
 * Fills grid cells from ChannelItem entries, showing each channel's name, a circle on new items
 * and, in edit mode, a delete icon. The disabled positions and the edit flag are adapter state
 * that every bindView call reads. setEditMode rebinds all cells, and swapItems leaves the list
 * order untouched. newView inflates each cell with a CategoryItemHolder, and bindView reads that
 * holder back from the view's tag.
 */
package com.quavanor.zsalary.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.model.ChannelItem;
import com.quavanor.zsalary.widget.DragGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 自定义适配器
 */
public class CategoryAdapter extends DragGridAdapter<ChannelItem> {

  /**
   * -1 matches no real position, so setSelected receives false for every cell while this stays -1.
   */
  private int selectedPosition = -1;

  private final ArrayList<Integer> disabledPositions = new ArrayList<>();
  private final HashMap<View, com.nineoldandroids.animation.ObjectAnimator> viewMap = new HashMap<>();
  private boolean editMode;

  public CategoryAdapter(Context context, ArrayList<ChannelItem> viewDatas) {
    super(context, viewDatas);
  }

  @Override
  public void swapItems(int i, int j) {
    //do nothing
  }

  @Override
  public void setDisabledPositions(ArrayList<Integer> positions) {
    // A null list is ignored and the earlier disabled set is kept; a non-null list replaces it
    // completely. The change shows only at the next bind, because nothing is refreshed here.
    if (positions != null) {
      disabledPositions.clear();
      disabledPositions.addAll(positions);
    }
  }

  @Override
  public View newView(int viewType, int pos, View convertView, ViewGroup parent) {
    return inflateItemView(parent, R.layout.subscribe_category_item, new CategoryItemHolder());
  }

  @Override
  public void bindView(int viewType, int pos, View convertView, ViewGroup parent) {
    ChannelItem cn = getItem(pos);
    // A null item leaves the cell as it was last bound.
    if (cn != null) {
      CategoryItemHolder holder = (CategoryItemHolder) convertView.getTag();
      holder.nameText.setText(cn.name);

      // In edit mode, enabled cells show the delete icon except on new items, and disabled cells
      // never show it. Outside edit mode, the icon is hidden and disabled cells get white text.
      if (editMode) {
        if (!disabledPositions.contains(pos)) {
          holder.rootView.setEnabled(true);
          holder.deleteIcon.setVisibility(cn.isNew ? View.GONE : View.VISIBLE);
        } else {
          holder.rootView.setEnabled(false);
          holder.deleteIcon.setVisibility(View.GONE);
        }
      } else {
        boolean enabled = !disabledPositions.contains(pos);
        holder.rootView.setEnabled(enabled);
        holder.deleteIcon.setVisibility(View.GONE);
        holder.nameText.setTextColor(enabled ? App.getColorValue(R.color.text_color) : App.getColorValue(R.color.white));
      }

      holder.flagImage.setVisibility(View.GONE);
      holder.circleView.setVisibility(cn.isNew ? View.VISIBLE : View.GONE);
      holder.rootView.setSelected(selectedPosition == pos);
    }
  }

  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
    // Forces a rebind so the cells already on screen switch mode at once.
    this.notifyDataSetChanged();
  }
}
