/*
 * Runs as an IntentService: each intent carries a download type and a parameter map, and the type
 * picks which repository builds the Retrofit call. processDownloadedFile then drives a fixed
 * sequence. It posts a progress notification, executes the call on the worker thread, names the
 * file from the Content-Disposition header, writes the file to external storage and updates the
 * same notification with the result. The fields mBuilder, mNotificationManager, NOTIFICATION_ID
 * and mFileSaved carry state between these steps. Because of that, showNotification must run
 * before saveFile and showNotificationComplete.
 */
package kz.lorrobex.ib_for_business.download_file;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.repository.accounts.AccountsRepositoryProvider;
import kz.lorrobex.ib_for_business.data.repository.currency_conversion_forms.CurrencyConversionFormRepositoryProvider;
import kz.lorrobex.ib_for_business.data.repository.payment_orders.PaymentOrdersRepositoryProvider;
import kz.lorrobex.ib_for_business.network.API;
import kz.lorrobex.ib_for_business.network.ServiceGeneratorSsl;
import kz.lorrobex.ib_for_business.utils.Logger;
import kz.lorrobex.ib_for_business.utils.StringUtils;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Скачивание документа и сохранение его во внешнее хранилище с уведомлением о ходе загрузки
 */

public class DownloadIntentService extends IntentService {


    /**
     * Fixed channel id, so every download notification shares one channel.
     */
    private static final String CHANNEL_ID = "notification_channel_id";
    /**
     * Replaced for each download in showNotification. It is then reused for the completion update
     * and as the PendingIntent request code.
     */
    private int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    private API api;
    /**
     * Set by saveFile and read right afterwards by processDownloadedFile to choose between the
     * success and failure messages.
     */
    private boolean mFileSaved;

    public DownloadIntentService() {
        super("DownloadIntentService");
    }

    /**
     * The params map is cast to HashMap before being stored as Serializable, so callers must pass
     * a HashMap whose values are serializable. Types 1 to 4 select payment order, statement
     * details, statement or conversion.
     */
    public static Intent getIntent(Context context, Map<String, Object> params, int docDownloadType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", (HashMap) params);
        bundle.putInt("doc_download_type", docDownloadType);

        Intent intent = new Intent(context, DownloadIntentService.class);
        intent.putExtras(bundle);
        return intent;
    }


    @Override
    protected void onHandleIntent(Intent workIntent) {
        // A new API client is built for each handled intent and passed to the repository
        // providers.
        api = ServiceGeneratorSsl.getInstance(this).createService(API.class);

        if (workIntent != null && workIntent.getExtras() != null) {
            Bundle bundle = workIntent.getExtras();
            // A missing type defaults to -1. That matches no case, so such an intent does nothing
            // and shows no notification.
            int docDownloadType = bundle.getInt("doc_download_type", -1);
            Map<String, Object> params = (Map<String, Object>) bundle.getSerializable("params");

            switch (docDownloadType) {
                case 1:
                    downloadPaymentOrder(params);
                    break;
                case 2:
                    downloadStatementDetails(params);
                    break;
                case 3:
                    downloadStatement(params);
                    break;
                case 4:
                    // Conversion downloads use only the reference and format entries of the map,
                    // each cast to String.
                    downloadConversion((String) params.get("reference"), (String) params.get("format"));
                    break;
            }
        }
    }

    private void downloadPaymentOrder(Map<String, Object> params) {
        Call<ResponseBody> call = PaymentOrdersRepositoryProvider.provideRepository(api).downloadPaymentOrder(params);
        processDownloadedFile(call);
    }

    private void downloadStatementDetails(Map<String, Object> params) {
        Call<ResponseBody> call = AccountsRepositoryProvider.provideRepository(api).downloadStatementDetails(params);
        processDownloadedFile(call);
    }

    public void downloadStatement(Map<String, Object> params) {
        Call<ResponseBody> call =  AccountsRepositoryProvider.provideRepository(api).downloadStatement(params);
        processDownloadedFile(call);
    }

    private void downloadConversion(String conversionNumber, String format) {
        Call<ResponseBody> call = CurrencyConversionFormRepositoryProvider.provideRepository(api).downloadConversion(conversionNumber, format);
        processDownloadedFile(call);
    }

    /**
     * Blocking work is fine here because onHandleIntent runs on the IntentService worker thread.
     * Any exception, including a failed execute, ends in a failure notification instead of
     * crashing the service.
     */
    private void processDownloadedFile(Call<ResponseBody> call) {
        try {
            showNotification();
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                try {
                    InputStream inputStream = responseBody.byteStream();
                    String fileName = getFileNameFromHeader(response.headers());
                    saveFile(getApplicationContext(), inputStream, fileName);
                    // The file name goes into the title only when the file was really saved.
                    // Otherwise null is passed.
                    showNotificationComplete(mFileSaved, mFileSaved ? fileName : null);
                } finally {
                    // The body is closed only after saveFile has finished reading its stream.
                    if (responseBody != null) responseBody.close();
                }
            } else {
                // Closing the error body releases the connection even though its content is
                // unused.
                if (response.errorBody() != null) response.errorBody().close();
                showNotificationComplete(false, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNotificationComplete(false, null);
        }
    }


    /**
     * Matches the header name without regard to case. The result is null when there are no headers
     * or no Content-Disposition, and saveFile then falls back to a random UUID.
     */
    private String getFileNameFromHeader(Headers headers) {
        if (headers != null && headers.size() > 0) {
            for (int i = 0; i < headers.size(); i++) {
                Logger.e(getClass(), headers.name(i));
                if (headers.name(i).equalsIgnoreCase("content-disposition")) {
                    String fileName = headers.value(i);
                    String filenameRegex = "(?i)^.*filename=\"([^\"]+)\".*$";
                    // For the value attachment; filename="report.pdf" this yields report.pdf. If
                    // there is no quoted filename, the whole header value is left unchanged and
                    // used as the name.
                    String fileNameEncoded = fileName.replaceFirst(filenameRegex, "$1");

                    String decodedFileName = StringUtils.decodeUrl(fileNameEncoded);
                    Logger.e(getClass(), "fileName == " + decodedFileName);

                    return decodedFileName;
                }
            }
        }

        return null;
    }


    /**
     * Content URIs get their type from the ContentResolver, passed through an extension round
     * trip. Other URIs get it from the file extension in the path. The result may be null for
     * unknown types.
     */
    public static String getMimeType(Context context, Uri uri) {
        String mimeType;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = context.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(mime.getExtensionFromMimeType(cr.getType(uri)));
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath()))
                    .toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        }

        return mimeType;
    }


    private void showNotification() {
        // NotificationID supplies the id before anything is posted.
        NOTIFICATION_ID = NotificationID.getID();
        String text = getString(R.string.document_is_loading);

        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        mBuilder.setContentTitle(text)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker("")
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher));
        // Auto-cancel dismisses the notification once the user taps it to open the file.
        mBuilder.setAutoCancel(true).setWhen(System.currentTimeMillis());

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android 8.0 on. Creating one again with the same
        // id does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = getNotificationChannel();
            if (notificationChannel != null)
                mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // Indeterminate progress, because the body size is not read before downloading.
        mBuilder.setProgress(0, 0, true);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        showToastMessage(text);
    }


    @TargetApi(Build.VERSION_CODES.O)
    private NotificationChannel getNotificationChannel() {
        int importance = NotificationManager.IMPORTANCE_HIGH;
        return new NotificationChannel(CHANNEL_ID, "notification_channel_name", importance);
    }


    private void showNotificationComplete(boolean isSuccessful, String fileName) {
        // Nothing is posted if showNotification never set up the builder and manager.
        if (mBuilder == null || mNotificationManager == null) return;

        int iconId;
        String text;

        if (isSuccessful) {
            iconId = R.drawable.ic_button_import;
            text = getString(R.string.loading_document_finished);
        } else {
            iconId = R.drawable.ic_button_import;
            text = getString(R.string.loading_document_not_successful);
        }

        // Turning progress off and clearing ongoing changes the same notification, found by
        // NOTIFICATION_ID, from loading to finished.
        mBuilder.setContentTitle(StringUtils.replaceNull(fileName))
                .setContentText(text)
                .setProgress(0, 0, false)
                .setOngoing(false)
                .setSmallIcon(iconId);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        showToastMessage(text);
    }


    public void saveFile(Context context, InputStream inputStream, String fileNameFromHeader) {
        FileOutputStream out = null;
        // Reset first so that a failure anywhere below leaves the flag false for the caller.
        mFileSaved = false;
        try {
            // The directory sits under the external storage root, is named by a string resource,
            // and is created with its parents when absent.
            File photoDirectory = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.download_directory_name));
            if (!photoDirectory.exists()) photoDirectory.mkdirs();

            // A null or empty header name gives a random UUID, which has no extension, so no MIME
            // type can be derived from it later.
            String fileName = fileNameFromHeader != null && !fileNameFromHeader.isEmpty() ? fileNameFromHeader :
                    UUID.randomUUID().toString();
            // имя файла приходит с сервера, путь из него не берём
            File savedFile = new File(photoDirectory, new File(fileName).getName());
            out = new FileOutputStream(savedFile);

            byte[] buf = new byte[1024];
            int len = 0;
            // Copies in 1 KB chunks until read returns -1. For example, a 2500-byte body is
            // written as 1024, 1024 and 452 bytes.
            while ((len = inputStream.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
            mFileSaved = true;
            // Runs only after a complete write, so the notification's tap action is attached only
            // to finished files.
            initIntentToOpenSavedFile(savedFile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns without effect when there is no builder or the file is missing. The intent takes
     * effect at the next notify, in showNotificationComplete.
     */
    public void initIntentToOpenSavedFile(File fileToOpen) {
        if (mBuilder == null) return;
        if (!fileToOpen.exists()) return;

        PendingIntent pendingIntent = getOpenFilePendingIntent(fileToOpen);
        mBuilder.setContentIntent(pendingIntent);
    }


    private PendingIntent getOpenFilePendingIntent(File fileToOpen) {
        // The authority is the package name plus .provider, which must match a FileProvider
        // declared for this directory.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", fileToOpen);
        String mimeType = getMimeType(this, uri);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // If no installed app handles this URI and type, tapping opens CanNotOpenFileActivity
        // instead.
        if (intent.resolveActivity(getPackageManager()) == null)
            intent = new Intent(this, CanNotOpenFileActivity.class);

        // The request code is this download's notification id. FLAG_CANCEL_CURRENT drops any
        // earlier PendingIntent with that code, so a reused id cannot open an older file.
        return PendingIntent.getActivity(this, NOTIFICATION_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }


    private void showToastMessage(String text) {
        // Posted to the main looper because this code runs on the worker thread, which has no
        // Looper to show a Toast on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
