package garvidor.companyapp.training.Component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_DownloadPdfReader;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.downloaderFile.ProviderFindFile;
import garvidor.companyapp.training.Network.DaggerGitHubComponent;
import garvidor.companyapp.training.Network.GitHubComponent;
import garvidor.companyapp.training.Network.GitHubModule;

/**
 * The application: builds the injection component and holds the helpers every screen shares.
 */
public class Global extends Application {
    /**
     * The build flavour; "product" is the store build, which hides direct APK downloads.
     */
    public static String cafebazaar;
    /**
     * Where the PDF reader app's APK is downloaded from.
     */
    public static String BASE_GARVIDOR_PDF;

    private static Properties settings;
    private GitHubComponent gitHubComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        cafebazaar = setting("cafebazaar");
        BASE_GARVIDOR_PDF = setting("base_url") + setting("pdf_reader_path");
        gitHubComponent = DaggerGitHubComponent.builder()
                .gitHubModule(new GitHubModule(setting("base_url")))
                .build();
    }

    public GitHubComponent getGitHubComponent() {
        return gitHubComponent;
    }

    /**
     * A value of settings.properties; a system property of the same name wins.
     */
    public static synchronized String setting(String name) {
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = Global.class.getResourceAsStream("/settings.properties")) {
                settings.load(in);
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        return System.getProperty(name, settings.getProperty(name, ""));
    }

    public static boolean NetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The Wi-Fi interface's hardware address, or Android's fixed placeholder where it is hidden.
     */
    public static String getMacAddr() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (!nif.getName().equalsIgnoreCase("wlan0") || mac == null)
                    continue;
                StringBuilder address = new StringBuilder();
                for (byte b : mac)
                    address.append(String.format("%02X:", b));
                return address.substring(0, address.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Screen width in pixels.
     */
    public static int getSizeScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getSizeScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The index of the config of that type, or -1.
     */
    public static int getPositionTypeConfig(List<Obj_Configs> configs, int type) {
        for (int i = 0; i < configs.size(); i++) {
            if (configs.get(i).getType() == type)
                return i;
        }
        return -1;
    }

    public static ProviderFindFile getProviderFindFile(Context context) {
        return new ProviderFindFile(context);
    }

    /**
     * The local name of a downloaded file: the MD5 of its server path, so the name tells nothing.
     */
    public static String namefileEncrtput(String path) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(path.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES key (CBC) of an encrypted file link, by key number.
     */
    public static String getkt(int keyNumber) {
        return setting("kt." + keyNumber);
    }

    /**
     * AES key (CTR) of a downloaded file's bytes, by key number.
     */
    public static String getkf(int keyNumber) {
        return setting("kf." + keyNumber);
    }

    /**
     * The first counter of every downloaded file's AES/CTR stream.
     */
    public static final IvParameterSpec FILE_IV = new IvParameterSpec("0000000000000000".getBytes());

    public static SecretKeySpec fileKey(int keyNumber) {
        return new SecretKeySpec(getkf(keyNumber).getBytes(), "AES");
    }

    /**
     * A downloaded file's bytes from position on, decrypted by cipher (AES/CTR) with key and the
     * first counter iv. A read can start anywhere: the counter of the 16-byte block holding the
     * position is iv plus the block's index.
     */
    public static InputStream readDecrypted(File file, long position, Cipher cipher, SecretKeySpec key, IvParameterSpec iv)
            throws IOException {
        FileInputStream fileIn = new FileInputStream(file);
        long block = position / 16;
        skipFully(fileIn, block * 16, file);
        byte[] counter = new BigInteger(1, iv.getIV()).add(BigInteger.valueOf(block)).toByteArray();
        byte[] blockIv = new byte[16];
        int n = Math.min(counter.length, 16);
        System.arraycopy(counter, counter.length - n, blockIv, 16 - n, n);
        try {
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(blockIv));
        } catch (GeneralSecurityException e) {
            fileIn.close();
            throw new IOException(e);
        }
        InputStream in = new CipherInputStream(fileIn, cipher);
        skipFully(in, position % 16, file);
        return in;
    }

    private static void skipFully(InputStream stream, long count, File file) throws IOException {
        byte[] buffer = new byte[16];
        while (count > 0) {
            long n = stream instanceof FileInputStream ? stream.skip(count) : stream.read(buffer, 0, (int) Math.min(count, 16));
            if (n <= 0)
                throw new IOException("Position past the end of " + file);
            count -= n;
        }
    }

    /**
     * Deletes the decrypted copies that the viewers leave behind.
     */
    public static void clearCache(Context context) {
        File[] files = new File(getProviderFindFile(context).getLocalDirFilePdf()).listFiles();
        if (files != null) {
            for (File file : files)
                file.delete();
        }
    }

    /**
     * Whether audio opens in the full player screen rather than the plain one.
     */
    public static boolean playerIsPro() {
        return "pro".equals(setting("player"));
    }

    /**
     * Ends the session here and starts the app again from Splash as a guest, closing activity.
     */
    public static void restartAsGuest(Activity activity) {
        new ClsSharedPreference(activity).logoutUser();
        Intent intent = new Intent(activity, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void showdialogin(Context context) {
        final Dialog_Custom[] dialog = new Dialog_Custom[1];
        dialog[0] = new Dialog_Custom(context, view -> {
            dialog[0].dismiss();
            context.startActivity(new Intent(context, Act_Login.class));
        }, view -> dialog[0].dismiss());
        dialog[0].setTitle("حساب کاربری");
        dialog[0].setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        dialog[0].setOkText("بلی ادامه می دهم");
        dialog[0].setCancelText("بیخیال");
        dialog[0].show();
    }

    /**
     * Hands the encrypted PDF to the reader app, or offers to download the reader when it is
     * not installed.
     */
    public static void openWithExternalPdfReaderGarvidor(int keyNumber, String path, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(setting("pdf_reader_package"));
        if (intent == null) {
            context.startActivity(new Intent(context, Dialog_DownloadPdfReader.class));
            return;
        }
        intent.putExtra("key_number", keyNumber);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }
}
