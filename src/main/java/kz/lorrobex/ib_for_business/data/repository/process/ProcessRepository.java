/*
 * Declares the SMS code steps for password recovery, first logon, certificate activation and
 * setting a phone. Each step is a send-code call paired with a check-code call, and each returns
 * the raw ResponseBody.
 */
package kz.lorrobex.ib_for_business.data.repository.process;

import kz.lorrobex.ib_for_business.data.params.FirstLogonCheckSmsParams;
import kz.lorrobex.ib_for_business.data.params.FirstLogonSendSmsParams;
import kz.lorrobex.ib_for_business.data.params.password.PasswordRecoveryCheckSmsParams;
import kz.lorrobex.ib_for_business.data.params.password.PasswordRecoverySendSmsParams;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import okhttp3.ResponseBody;

import rx.Observable;

public interface ProcessRepository extends BaseRepository {

    Observable<ResponseBody> passwordRecoverySendSms(PasswordRecoverySendSmsParams params);

    Observable<ResponseBody> passwordRecoveryCheckSms(PasswordRecoveryCheckSmsParams params);

    Observable<ResponseBody> firstLogonSendSms(FirstLogonSendSmsParams params);

    Observable<ResponseBody> firstLogonCheckSms(FirstLogonCheckSmsParams params);

    /**
     * The certificate and phone pairs take plain strings instead of params objects. Their check
     * calls pair the code with an iin or an id.
     */
    Observable<ResponseBody> activationCertSendSms(String iin);

    Observable<ResponseBody> activationCertCheckSms(String iin, String code);

    Observable<ResponseBody> setPhoneSendSms(String phone);

    Observable<ResponseBody> setPhoneCheckSms(String id, String code);
}
