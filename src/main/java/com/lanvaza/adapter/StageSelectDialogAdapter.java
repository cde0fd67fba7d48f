/*
 * Lists a task list's stages in a selection dialog and marks one row as current through the
 * selected state of its image view. setCurrentStage finds a stage by id and records both its index
 * and the stage itself; getView reads that index and getCurrentStage returns that stage. The count
 * and the rows read the stage array directly, so the task list needs a non-null stage array before
 * the list is shown.
 */
package com.lanvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.bean.HasStage;
import com.lanvaza.bean.Tasklist;
import com.lanvaza.lanvaza.R;

public class StageSelectDialogAdapter extends BaseAdapter {

    /**
     * Index of the row drawn as selected. It starts at 0, so the first row is marked until a
     * position is set. setCurrentPos does not update currentHasStage.
     */
    private int currentPos;

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    private Tasklist tasklist;
    private Context context;

    public StageSelectDialogAdapter(Context context, Tasklist tasklist){
        this.context = context;
        this.tasklist = tasklist;
    }

    @Override
    public int getCount() {
        return tasklist.getHasStages().length;
    }

    @Override
    public HasStage getItem(int i) {
        return tasklist.getHasStages()[i];
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.dialog_listview, null);
            holder.text = (TextView) view.findViewById(R.id.dialog_listview_text_item);
            holder.img = (ImageView) view.findViewById(R.id.dialog_listview_img);
            holder.sign = (ImageView) view.findViewById(R.id.dialog_listview_sign);
            // The sign icon is hidden once, at inflation, and this adapter never shows it.
            holder.sign.setVisibility(View.GONE);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        // Selection is set on both branches so a recycled view drops the state it had for an
        // earlier row.
        if (i == currentPos) {
            holder.img.setSelected(true);
        }
        else {
            holder.img.setSelected(false);
        }
        holder.text.setText(tasklist.getHasStages()[i].getName());
        return view;
    }

    private HasStage currentHasStage;
    /**
     * Linear scan: with duplicate ids the last match wins, and with no match the earlier index and
     * stage are kept. A null stageId throws once any stage exists.
     */
    public void setCurrentStage(String stageId) {
        if (tasklist == null || tasklist.getHasStages() == null) return;
        for (int i = 0; i < tasklist.getHasStages().length; i++) {
            if (stageId.equals(tasklist.getHasStages()[i].get_id())) {
                currentPos = i;
                currentHasStage = tasklist.getHasStages()[i];
            }
        }
    }


    /**
     * Null until setCurrentStage has matched an id.
     */
    public HasStage getCurrentStage() {
        return currentHasStage;
    }

    class ViewHolder {
        TextView text;
        ImageView img;
        ImageView sign;
    }
}
