package kz.lorrobex.ib_for_business;

import android.os.Environment;

import androidx.core.content.FileProvider;

import com.google.firebase.FirebaseApp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.security.Security;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;

import bankstub.BankServer;
import kz.gov.pki.kalkan.jce.provider.KalkanProvider;
import kz.lorrobex.ib_for_business.data.AuthorizationKeeper;
import kz.lorrobex.ib_for_business.data.models.authentication.Authentication;
import kz.lorrobex.ib_for_business.data.repository.messages.MessagesRepositoryProvider;
import kz.lorrobex.ib_for_business.network.API;
import kz.lorrobex.ib_for_business.network.ServiceGenerator;
import kz.lorrobex.ib_for_business.network.ServiceGeneratorBase;
import kz.lorrobex.ib_for_business.network.ServiceGeneratorSsl;
import kz.lorrobex.ib_for_business.utils.certificate.CertificateFileUtils;
import rx.Subscriber;

/**
 * Test support: the stand-in bank server with the app pointed at it, a user's certificate file on
 * the device's storage, a signed-in session, and waiting for the app's background work.
 */
public final class BankSession {

    private BankSession() {
    }

    /**
     * The shared server, seeded afresh, with the app's server address set to it, no session cookie
     * kept, and the bank's CA in the device's trust store.
     */
    public static BankServer server() {
        BankServer server = BankServer.shared();
        server.reset();
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            File trustStore = server.writeTrustStore(new File("target/bank-truststore.p12"));
            System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        System.setProperty(ServiceGeneratorBase.URL_BASE_PROPERTY, server.url());
        System.setProperty(ServiceGeneratorBase.URL_BASE_SOCKET_PROPERTY, server.socketUrl());
        AuthorizationKeeper.getInstance().clearAuthorizationToken();
        forgetFileProviderRoots();
        // What FirebaseInitProvider does at start on a device; Robolectric starts no providers.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
        return server;
    }

    /**
     * FileProvider keeps the storage folders it found first, for the process's life; each test has a
     * storage folder of its own.
     */
    private static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts the user's PKCS12 file in the external storage folder, where the file chooser opens.
     */
    public static File certificateOnDevice(BankServer server, String login) {
        return server.writeCertificate(login, Environment.getExternalStorageDirectory());
    }

    public static String certificatePassword(BankServer server, String login) {
        return server.data().user(login).getAsJsonObject("certificate").get("password").getAsString();
    }

    public static String password(BankServer server, String login) {
        return server.data().user(login).get("password").getAsString();
    }

    /**
     * Identifies the user as the identification screen does: the certificate file's SSL
     * context, then identification; returns the certificate-bearing API.
     */
    public static API identify(BankServer server, String login) throws Exception {
        if (Security.getProvider("KALKAN") == null) {
            Security.addProvider(new KalkanProvider());
        }
        File file = certificateOnDevice(server, login);
        SSLContext sslContext = CertificateFileUtils.getSSLContext("KALKAN", file.getPath(),
                certificatePassword(server, login).toCharArray());
        ServiceGeneratorSsl generator = ServiceGeneratorSsl.getInstance(RuntimeEnvironment.getApplication());
        generator.setSslSocketFactory(sslContext.getSocketFactory());
        generator.resetSslSocketFactory();
        API apiSsl = generator.createService(API.class);
        App.getInstance().setFullName(apiSsl.identification().toBlocking().first().getFullName());
        return apiSsl;
    }

    /**
     * Signs the user in as the sign-in screens do: identification, authentication, and the
     * message texts stored in Room.
     */
    public static BankServer signIn(String login) throws Exception {
        BankServer server = server();
        API apiSsl = identify(server, login);
        Authentication authentication = apiSsl.authentication(password(server, login), null, true).toBlocking().first();
        if (!authentication.isAuthenticated()) {
            throw new IllegalStateException("not authenticated: " + authentication.getFormErrors());
        }
        App.getInstance().setUserLoggedIn(true);

        final AtomicBoolean stored = new AtomicBoolean();
        MessagesRepositoryProvider.provideRepository(ServiceGenerator.getInstance(App.getInstance()).createService(API.class))
                .getMessages("ru")
                .subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {
                        stored.set(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        throw new IllegalStateException(e);
                    }

                    @Override
                    public void onNext(Map<String, String> messages) {
                    }
                });
        waitUntil("messages stored", stored::get);
        return server;
    }

    /**
     * Runs the main looper, its clock moving on as a device's would, until the condition holds,
     * while the app's background threads work.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
