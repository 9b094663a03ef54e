package garvidor.companyapp.training.Component.downloaderFile;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files: downloads by type in the app's external files folder, and
 * decrypted copies in its cache.
 */
public class ProviderFindFile {
    private final Context context;

    public ProviderFindFile(Context context) {
        this.context = context;
    }

    /**
     * The file of that name in its type's folder: 0 image, 1 video, 2 audio, 3 pdf, any other
     * type a channel's file.
     */
    public File getFileByType(String name, int type) {
        String[] folders = {"image", "video", "audio", "pdf"};
        File folder = new File(getPathEnviroment(), type >= 0 && type < folders.length ? folders[type] : "channel");
        folder.mkdirs();
        return new File(folder, name);
    }

    public File getPathEnviroment() {
        return context.getExternalFilesDir(null);
    }

    public String getLocalDirFilePdf() {
        File folder = new File(context.getCacheDir(), "pdf");
        folder.mkdirs();
        return folder.getPath();
    }
}
