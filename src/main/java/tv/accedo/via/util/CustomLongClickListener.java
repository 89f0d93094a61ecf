/*
 * Shows a cancelable favorites-editing dialog whose two buttons forward to an ActionHelper: one
 * removes the given item, the other removes all items. The View long-click hook does no work, so
 * callers open the dialog by calling onLongPress with a context and the item.
 */
package tv.accedo.via.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import tv.accedo.via.R;
import tv.accedo.via.model.Item;

public class CustomLongClickListener implements View.OnLongClickListener {

    private ActionHelper mActionHelper;

    public interface ActionHelper {
        void onDelete(Item item);
        void onDeleteAll();
    }

    public CustomLongClickListener(ActionHelper actionHelper) {
        mActionHelper = actionHelper;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long click unconsumed, so the view's other long-click
        // handling still runs.
        return false;
    }

    public void onLongPress(Context context, final Item item) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.editFavorites)
                .setNegativeButton(R.string.removeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null helper is allowed; in that case both buttons only close the
                        // dialog.
                        if (mActionHelper != null) {
                            mActionHelper.onDelete(item);
                        }
                    }
                })
                .setPositiveButton(R.string.removeAllText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mActionHelper != null) {
                            mActionHelper.onDeleteAll();
                        }
                    }
                })
                .setCancelable(true)
                .create()
                .show();

    }
}
