/*
 * A spinner field that keeps its full list of objects and can narrow it to accounts in a given
 * currency or the national currency. setObjectsAdapter stores a copy of the list in objectsAll, so
 * it must run before any filter call; otherwise only the placeholder item is shown. Both filter
 * methods subscribe to the same RxJava chain built over objectsAll. With no scheduler set, that
 * chain runs on the calling thread during subscribe. On subscribe it clears the current value and
 * the filtered list, then collects matching Account items. On completion the filtered list
 * replaces the spinner items, either with a preselected value moved first or with the default
 * "select" entry.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.spinner;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.configs.other.CurrencyCodeEnums;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.spinner.SpinnerObjectParent;
import kz.lorrobex.ib_for_business.utils.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;

public class AccountOfCommissionWithdrawal extends SpinnerView {

  /**
   * A copy of every object last passed to setObjectsAdapter; it is the source each filter run
   * reads from.
   */
  private List< SpinnerObjectParent > objectsAll = new ArrayList<>();
  /**
   * Rebuilt on every filter run: emptied on subscribe, filled by onNext, then handed to the
   * spinner on completion.
   */
  private List< SpinnerObjectParent > objectsFilteredByCurrency = new ArrayList<>();

  public AccountOfCommissionWithdrawal(Context context) {
    super(context);
  }

  public AccountOfCommissionWithdrawal(Context context,
                                       AttributeSet attrs) {
    super(context, attrs);
  }

  public AccountOfCommissionWithdrawal(Context context,
                                       AttributeSet attrs,
                                       int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The parent rebuilds the visible items; the copy here lets later filters start again from the
   * full list instead of from an already filtered one.
   */
  @Override
  public void setObjectsAdapter(List< ? extends SpinnerObjectParent > objectsAdapter,
                                String emptyValueText) {
    super.setObjectsAdapter(objectsAdapter, emptyValueText);
    objectsAll.clear();
    if (objectsAdapter != null) {
      objectsAll.addAll(objectsAdapter);
    }
  }

  /**
   * Used when the field is first filled: passing a selectedParamValue that matches a filtered
   * account puts that account at position 0 with no placeholder. Note that updateObjectsInit
   * reorders objectsFilteredByCurrency in place.
   */
  public void filterByCurrencyInit(String filterByCurrencyCode,
                                   final String selectedParamValue) {
    Logger.e(this.getClass(), "currency == " + filterByCurrencyCode);

    getFilterObservable(filterByCurrencyCode)
        .subscribe(new Subscriber< Account >() {
          @Override
          public void onCompleted() {
            Logger.e(this.getClass(), "onCompleted");

            updateObjectsInit(objectsFilteredByCurrency, selectedParamValue);
          }

          @Override
          public void onError(Throwable e) {
            // On error only a log line is written, and the spinner items are left as they were.
            Logger.e(this.getClass(), "onError");
          }

          @Override
          public void onNext(Account account) {
            Logger.e(this.getClass(), "onNext");

            objectsFilteredByCurrency.add(account);
          }
        });
  }

  /**
   * Used when the currency changes later: the filtered accounts replace the items behind a fresh
   * "select" placeholder, and the earlier value has already been cleared on subscribe.
   */
  public void filterByCurrency(String filterByCurrencyCode) {
    Logger.e(this.getClass(), "currency == " + filterByCurrencyCode);

    getFilterObservable(filterByCurrencyCode)
        .subscribe(new Subscriber< Account >() {
          @Override
          public void onCompleted() {
            Logger.e(this.getClass(), "onCompleted");

            updateObjects(objectsFilteredByCurrency);
          }

          @Override
          public void onError(Throwable e) {
            Logger.e(this.getClass(), "onError");
          }

          @Override
          public void onNext(Account account) {
            Logger.e(this.getClass(), "onNext");

            objectsFilteredByCurrency.add(account);
          }
        });
  }

  /**
   * Non-Account objects are dropped by ofType. Accounts with a null currency or code are dropped
   * by the first two filters, so the third filter can dereference both safely.
   */
  private Observable< Account > getFilterObservable(final String filterByCurrencyCode) {
    return Observable
        .from(objectsAll)
        .doOnSubscribe(new Action0() {
          @Override
          public void call() {
            // clearParamValue resets the selection to the placeholder and fires an edit event, so
            // a choice made under the previous currency never survives a filter run.
            clearParamValue();

            objectsFilteredByCurrency.clear();
          }
        })
        .ofType(Account.class)
        .filter(new Func1< Account, Boolean >() {
          @Override
          public Boolean call(Account account) {
            return account.getCurrency() != null;
          }
        })
        .filter(new Func1< Account, Boolean >() {
          @Override
          public Boolean call(Account account) {
            return account.getCurrency().getCode() != null;
          }
        })
        .filter(new Func1< Account, Boolean >() {
          @Override
          public Boolean call(Account account) {
            // Both comparisons ignore case. For example, a filter code of "usd" keeps accounts
            // coded "USD" as well as every account in the national currency code.
            return account.getCurrency().getCode().equalsIgnoreCase(filterByCurrencyCode)
                || account.getCurrency().getCode().equalsIgnoreCase(CurrencyCodeEnums.NATIONAL);
          }
        });
  }

}
