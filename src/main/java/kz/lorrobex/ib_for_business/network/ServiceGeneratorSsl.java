/*
 * Lazily created singleton service generator that can install a custom SSLSocketFactory on its
 * OkHttp builder. Set the factory with setSslSocketFactory, then call resetSslSocketFactory to
 * clear the inherited client and Retrofit fields; the factory is applied only when
 * configureOkHttpClientBuilder runs again.
 */
package kz.lorrobex.ib_for_business.network;

import android.content.Context;

import javax.net.ssl.SSLSocketFactory;

public class ServiceGeneratorSsl extends ServiceGeneratorBase {

    private static ServiceGeneratorSsl instance;

    public static ServiceGeneratorSsl getInstance(Context context){
        // Later calls return the first instance and ignore their context argument.
        if (instance == null){
            instance = new ServiceGeneratorSsl(context);
        }
        return instance;
    }
    private SSLSocketFactory sslSocketFactory;

    protected ServiceGeneratorSsl(Context context){
        super(context);
    }

    @Override
    protected void configureOkHttpClientBuilder() {
        super.configureOkHttpClientBuilder();
        if (sslSocketFactory != null) {
            okHttpClientBuilder.sslSocketFactory(sslSocketFactory);
        }
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public void resetSslSocketFactory() {
        okHttpClient = null;
        retrofit = null;
    }

}
