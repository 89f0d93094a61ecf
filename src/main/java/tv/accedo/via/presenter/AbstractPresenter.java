/*
 * Shared base for the home-screen presenters. It holds the Context that subclasses set in
 * onCreateViewHolder and offers a supports test that subclasses override to claim an Item. It also
 * provides two modal OK dialogs and a jump to the not-entitled screen. Its ViewHolder wraps the
 * ImageCardView that the card presenters build.
 */
package tv.accedo.via.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import tv.accedo.via.activity.NotEntitledActivity;
import tv.accedo.via.configuration.translation.Translations;
import tv.accedo.via.model.Item;

public abstract class AbstractPresenter extends Presenter implements View.OnFocusChangeListener {
    protected Context mContext;

    /**
     * The default answer is false, so a subclass matches no item unless it overrides this check.
     */
    public boolean supports(Item item) {
        return false;
    }

    protected void showGeoRestrictedAlertDialog(Context context){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog is made non-cancelable, so back or an outside touch won't close it; only the
        // OK button dismisses it.
        builder.setMessage(Translations.getGeoRestrictedText())
                .setPositiveButton(Translations.getOkText(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked OK button
                        return;
                    }
                })
                .setCancelable(false);
        builder.show();
    }

    protected void showPlaybackInfoErrorMessage(Context context,String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setPositiveButton(Translations.getOkText(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked OK button
                        return;
                    }
                })
                .setCancelable(false);
        builder.show();
    }

    protected void goToNonEntitlementScreen(Context context, Item item){
        // Only the item's title is passed on, as the "videoTitle" extra.
        Intent intent = new Intent(context, NotEntitledActivity.class).putExtra("videoTitle", item.getTitle());
        context.startActivity(intent);
    }

    public static class ViewHolder extends Presenter.ViewHolder {
        private ImageCardView mImageCardView;

        public ViewHolder(View view) {
            super(view);
            // The cast throws ClassCastException unless the wrapped view is an ImageCardView.
            mImageCardView = (ImageCardView) view;
        }

        public ImageCardView getImageCardView() {
            return mImageCardView;
        }

    }
}
