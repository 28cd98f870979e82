/*
 * Spinner that lets the user tick several items in a dialog and shows the ticked ones as a single
 * comma-joined row. The constructors install a private adapter, and every change clears it and
 * adds the new summary row. Two flag arrays of the same length as items track the choice: selected
 * is edited as boxes are ticked, and committed holds the last confirmed state. performClick
 * snapshots the summary, the positive button copies selected into committed and notifies the
 * listener, and the negative button or a cancel restores the row and selected. setItems must run
 * first, or the dialog and setSelection do nothing.
 */
package com.belnolio.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class MultiSelectionSpinner  extends Spinner implements
        DialogInterface.OnMultiChoiceClickListener{

    ArrayAdapter<String> adapter;

    String[] items = null;
    /**
     * Working flags, one per item, written by onClick as boxes are ticked. The getters read this
     * array, so while the dialog is open they include ticks not yet confirmed.
     */
    boolean[] selected = null;
    /**
     * Last confirmed flags; the negative button and cancel copy them back over selected.
     */
    boolean [] committed=null;
    /**
     * Summary captured when the dialog opens and put back into the row on cancel.
     */
    String savedSummary = null;

    public MultiSelectionSpinner(Context context) {
        super(context);

        // Goes through super.setAdapter because this class's own setAdapter override throws.
        adapter = new ArrayAdapter(context, 2131427679);
        super.setAdapter(adapter);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        adapter = new ArrayAdapter(context, 2131427679);
        super.setAdapter(adapter);
    }

    /**
     * The callback runs after the positive button; a null listener just skips the call.
     */
    public void setBack(OnConfirmListener listener)
    {
        this.listener = listener;
    }

    public interface OnConfirmListener{
         void onConfirm(int id);
    }

    private OnConfirmListener listener = null;
    /**
     * Indices come out in ascending order, and the list is empty before setItems has run.
     */
    public List<Integer> getSelectedIndices() {
        List<Integer> selection = new LinkedList<Integer>();
        if(items==null||selected==null)return selection;
        for (int i = 0; i < items.length; ++i) {
            if (selected[i]) {
                selection.add(i);
            }
        }
        return selection;
    }

    /**
     * Joins ticked labels in item order with no trailing comma: items {A,B,C} with flags
     * {true,false,true} give "A,C".
     */
    public String getSelectedItemsAsString() {
        StringBuilder sb = new StringBuilder();
        if(items==null||selected==null)return sb.toString();
        boolean foundOne = false;
        for (int i = 0; i < items.length; ++i) {
            if (selected[i]) {
                if (foundOne) {
                    sb.append(",");
                }
                foundOne = true;
                sb.append(items[i]);
            }
        }
        return sb.toString();
    }

    public List<String> getSelectedStrings() {
        List<String> selection = new LinkedList<String>();
        if(items==null||selected==null)return selection;
        for (int i = 0; i < items.length; ++i) {
            if (selected[i]) {
                selection.add(items[i]);
            }
        }
        return selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Rejects an index past the array before writing the flag.
        if(selected==null||which>=selected.length)throw new IllegalArgumentException("Argument 'which' is out of bounds.");
            selected[which] = isChecked;

        // The row is refreshed on every tap, so the spinner shows the unconfirmed choice while the
        // dialog is still open.
        adapter.clear();
        adapter.add(buildSelectedSummary());
    }

    @Override
    public boolean performClick() {
        // Consumes the click without opening a dialog when there is nothing to choose.
        if(items==null||items.length==0)return true;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(items, selected, this);
        // Taken before the dialog shows, so a cancel can restore the row as it was.
        savedSummary=getSelectedItemsAsString();
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //permanent selection
                        System.arraycopy(selected,0,committed,0,selected.length);
                        // Passes the view id so one listener can tell several spinners apart.
                        if(listener!=null)listener.onConfirm(MultiSelectionSpinner.this.getId());
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rolls back the row from the snapshot and selected from committed, so the
                        // next open starts from the confirmed state.
                        adapter.clear();
                        adapter.add(savedSummary);
                        System.arraycopy(committed,0,selected,0,committed.length);
                    }

                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                adapter.clear();
                adapter.add(savedSummary);
                // Same rollback as the negative button, for a dialog cancelled without pressing
                // either button.
                System.arraycopy(committed,0,selected,0,committed.length);
            }
        });
        builder.show();

        return true;
    }

    public void setItems(List<String> items) {
        //set default selection
        this.items = items.toArray(new String[items.size()]);
        selected=new boolean[this.items.length];
        committed=new boolean[this.items.length];
        adapter.clear();
        adapter.add(this.items[0]);
        Arrays.fill(selected, false);
        selected[0] = true;
    }

    public void setSelection(List<String> selection) {
        // Does nothing when given null or before setItems has run.
        if(selection==null||selected==null||committed==null||items==null)return;
        for (int i = 0; i < selected.length; ++i) {
            selected[i] = false;
            committed[i]=false;
        }
        // Each string is matched with equals against every item, so duplicated labels are all
        // ticked and unknown strings are ignored. The row follows item order: [C, A] over {A,B,C}
        // shows "A,C".
        for (String sel : selection) {
            for (int j = 0; j < items.length; ++j) {
                if (items[j].equals(sel)) {
                    selected[j] = true;
                    committed[j]=true;
                }
            }
        }
        adapter.clear();
        adapter.add(buildSelectedSummary());
    }

    /**
     * Stores the caller's array itself rather than a copy; item 0 starts both ticked and
     * committed.
     */
    public void setItems(String[] items) {
        //set default selection
        this.items = items;
        selected=new boolean[items.length];
        committed=new boolean[items.length];
        adapter.clear();
        adapter.add(this.items[0]);
        Arrays.fill(selected, false);
        selected[0] = true;
        committed[0]=true;
    }

    /**
     * The given indices count as already confirmed. A bad index throws after both arrays were
     * cleared and earlier indices set, and before the row is refreshed.
     */
    public void setSelection(int[] selectedIndicies) {
        if(selectedIndicies==null||selected==null||committed==null)return;
        for (int i = 0; i < selected.length; ++i) {
            selected[i] = false;
            committed[i]=false;
        }
        for (int index : selectedIndicies) {
            if(index<0||index>=selected.length)throw new IllegalArgumentException("Index "+ index +" is out of bounds.");
            selected[index] = true;
            committed[index]=true;
        }
        adapter.clear();
        adapter.add(buildSelectedSummary());
    }

    /**
     * Replaces Spinner's single-position selection: exactly one item is ticked, in both arrays,
     * and an out-of-range index throws after both arrays are cleared.
     */
    @Override
    public void setSelection(int index){
        if(selected==null||committed==null)return;
        for (int i = 0; i < selected.length; ++i) {
            selected[i] = false;
            committed[i]=false;
        }
        if(index<0||index>=selected.length)throw new IllegalArgumentException("Index "+ index +" is out of bounds.");
        selected[index]=true;
        committed[index]=true;
        adapter.clear();
        adapter.add(buildSelectedSummary());
    }

    /**
     * Produces the same text as getSelectedItemsAsString and is used for every row refresh.
     */
    private String buildSelectedSummary(){
        StringBuilder sb = new StringBuilder();
        if(items==null||selected==null)return sb.toString();
        boolean foundOne = false;
        for (int i = 0; i < items.length; ++i) {
            if (selected[i]) {
                if (foundOne) {
                    sb.append(",");
                }
                foundOne = true;
                sb.append(items[i]);
            }
        }
        return sb.toString();
    }

    //Do not use
    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // The constructors call super.setAdapter directly, so only outside callers reach this and
        // are refused.
        throw new RuntimeException("setAdapter is not supported by MultiSelectSpinner.");
    }
}
