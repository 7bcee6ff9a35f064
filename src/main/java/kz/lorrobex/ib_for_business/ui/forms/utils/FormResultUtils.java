/*
 * Pushes result state to every fragment in the result pager that implements FormResult; fragments
 * of other types are skipped. Each method walks the same list and chooses between a show call and
 * a hide call for each FormResult, so all such pages end up in the same state.
 */
package kz.lorrobex.ib_for_business.ui.forms.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.FormResult;

public class FormResultUtils {

    public static void showResultView(Context context,
                                      int result,
                                      List<Fragment> frResultViewPagerItems) {
        String toastMessage = "";
        // Only result codes 1 and 2 select a message, from R.string.form_ok and
        // R.string.form_errors. Any other code leaves the text empty, yet the toast is still shown
        // and the empty text is still passed to each page.
        switch (result) {
            case 1:
                toastMessage = context.getString(R.string.form_ok);
                break;
            case 2:
                toastMessage = context.getString(R.string.form_errors);
                break;
        }
        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();

        for (Fragment fragment : frResultViewPagerItems) {
            if (fragment instanceof FormResult) {
                ((FormResult) fragment).showDataResultView(result, toastMessage);
            }
        }
    }

    public static void hideResultView(List<Fragment> frResultViewPagerItems) {
        for (Fragment fragment : frResultViewPagerItems) {
            if (fragment instanceof FormResult) {
                ((FormResult) fragment).hideDataResultView();
            }
        }
    }

    public static void showOrHideGlobalErrorView(List<Fragment> frResultViewPagerItems,
                                                 List<String> errorMessage) {
        // A null or empty message list hides the global error view on every FormResult page
        // instead of showing an empty one.
        boolean showErrorView = errorMessage != null && !errorMessage.isEmpty();
        for (Fragment fragment : frResultViewPagerItems) {
            if (fragment instanceof FormResult) {
                if (showErrorView) {
                    ((FormResult) fragment).showGlobalErrorView(errorMessage);
                } else {
                    ((FormResult) fragment).hideGlobalErrorView();
                }
            }
        }
    }

    public static void showOrHideHaveSimilarDocumentsView(List<Fragment> frResultViewPagerItems,
                                                 boolean isDuplicate) {
        // When isDuplicate is true, the similar-documents view is shown on each FormResult page;
        // when it is false, the view is hidden.
        for (Fragment fragment : frResultViewPagerItems) {
            if (fragment instanceof FormResult) {
                if (isDuplicate) {
                    ((FormResult) fragment).showSimilarDocumentsView();
                } else {
                    ((FormResult) fragment).hideSimilarDocumentsView();
                }
            }
        }
    }
}
