package com.quasarel.simple.loans;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.newloans.activity.LoanListActivity;
import com.quasarel.simple.settlement.SettlementTestBase;

import org.robolectric.shadows.ShadowDialog;

/** The loans tests: the loan products from the main page, form rows, pickers, and photos from the album. */
public abstract class LoansTestBase extends SettlementTestBase {

    /** The main page's 商户贷 module: the loan products. */
    protected LoanListActivity openLoanProducts() {
        MainActivity main = supplierMain();
        await(main, () -> shows(main, "商户贷"));
        tapText(main.getWindow().getDecorView(), "商户贷");
        LoanListActivity list = (LoanListActivity) nextScreen();
        awaitShows(list, "商户流水贷");
        return list;
    }

    /** Taps 去申请 of the product. */
    protected void apply(LoanListActivity list, String product) {
        recyclerRow(list, list.findViewById(R.id.recycler_view), product).findViewById(R.id.to_loan).performClick();
    }

    /** The row of the list that shows the text, scrolled onto the screen. */
    protected View recyclerRow(Activity a, RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            advance(50);
            for (int c = 0; c < rv.getChildCount(); c++) {
                if (findContaining(rv.getChildAt(c), text) != null) return rv.getChildAt(c);
            }
        }
        throw new AssertionError("no row " + text + " on " + a.getClass().getSimpleName());
    }

    /** In the option picker that shows: turns the first wheel to the entry and confirms. */
    protected void pick(Activity a, String entry) {
        await(a, () -> wheel(ShadowDialog.getLatestDialog()) != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = wheel(picker);
        String[] shown = wheel.getDisplayedValues();
        for (int i = 0; i < shown.length; i++) {
            if (shown[i].equals(entry)) wheel.setValue(i);
        }
        clickContaining(picker.getWindow().getDecorView(), "确定");
    }

    private static NumberPicker wheel(Dialog d) {
        return d == null ? null : first(d.getWindow().getDecorView());
    }

    private static NumberPicker first(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = first(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** Answers the page's "请选择:" sheet with 相册: the album and the crop screen are other apps. */
    protected void choosePhotoAndCrop(Activity page) {
        await(page, () -> shownDialog("请选择") != null);
        tapText(shownDialog("请选择").getWindow().getDecorView(), "相册");
        Intent pick = nextForResult(page, Intent.ACTION_PICK);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = nextForResult(page, "com.android.camera.action.CROP");
        Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff996633);
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // uploaded: the loading shown meanwhile is gone
        await(page, () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static Intent nextForResult(Activity page, String action) {
        Intent i;
        do {
            i = shadowOf(page).getNextStartedActivityForResult().intent;
        } while (!action.equals(i.getAction()));
        return i;
    }
}
