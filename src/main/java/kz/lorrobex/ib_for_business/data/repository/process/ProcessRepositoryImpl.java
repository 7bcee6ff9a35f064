/*
 * Implements the SMS process repository as thin pass-throughs to the inherited api object. Each
 * method returns the API Observable with subscription moved to an RxJava io thread and
 * notifications moved to the Android main thread. The ResponseBody is handed on unparsed, so
 * callers read it themselves. Send and check are separate calls, and nothing here makes a caller
 * send a code before checking one.
 */
package kz.lorrobex.ib_for_business.data.repository.process;

import kz.lorrobex.ib_for_business.data.params.FirstLogonCheckSmsParams;
import kz.lorrobex.ib_for_business.data.params.FirstLogonSendSmsParams;
import kz.lorrobex.ib_for_business.data.params.password.PasswordRecoveryCheckSmsParams;
import kz.lorrobex.ib_for_business.data.params.password.PasswordRecoverySendSmsParams;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Relies on the api field inherited from BaseRepositoryImpl, which the provider sets through
 * setAPI before returning this instance.
 */
public class ProcessRepositoryImpl extends BaseRepositoryImpl implements ProcessRepository {

    @Override
    public Observable<ResponseBody> passwordRecoverySendSms(PasswordRecoverySendSmsParams params) {
        // Every pass-through below has this shape. An error from the API reaches the subscriber's
        // onError on the main thread, since observeOn forwards errors as well as values.
        return api.passwordRecoverySendSms(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseBody> passwordRecoveryCheckSms(PasswordRecoveryCheckSmsParams params) {
        return api.passwordRecoveryCheckSms(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseBody> firstLogonSendSms(FirstLogonSendSmsParams params) {
        return api.firstLogonSendSms(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseBody> firstLogonCheckSms(FirstLogonCheckSmsParams params) {
        return api.firstLogonCheckSms(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseBody> activationCertSendSms(String iin) {
        return api.activationCertSendSms(iin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseBody> activationCertCheckSms(String iin, String code) {
        // iin and code are forwarded in this order. Swapping them at a call site still compiles,
        // because both are String.
        return api.activationCertCheckSms(iin, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseBody> setPhoneSendSms(String phone) {
        return api.setPhoneSendSms(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseBody> setPhoneCheckSms(String id, String code) {
        return api.setPhoneCheckSms(id, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
