/*
 * Reads the list, the viewer type, the key number and the starting position from the launching
 * intent, then lets a horizontal RecyclerView with a snap helper page through one picture at a
 * time. Each bound page either hands its address to Glide or, for downloaded pictures, finds the
 * local file, decrypts it and decodes it into a bitmap on the spot.
 */
package garvidor.companyapp.training.Base_Partion;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import javax.crypto.Cipher;

import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * Shows pictures side by side, from img_position: web addresses, or with type 1 the user's
 * downloaded (encrypted) pictures, img_url then holding their server paths.
 */
public class Act_ShowPic_adpter extends AppCompatActivity {
    public static final int TYPE_DOWNLOADED = 1;
    private ArrayList<String> urls;
    private int type;
    private int keyNumber;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic);
        urls = getIntent().getStringArrayListExtra("img_url");
        // A missing extra leaves an empty list, so the pager shows nothing instead of failing in
        // getItemCount.
        if (urls == null)
            urls = new ArrayList<>();
        // Any value other than 1, including the default 0, loads addresses through Glide.
        type = getIntent().getIntExtra("type", 0);
        keyNumber = getIntent().getIntExtra("key_number", 0);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        RecyclerView rvPics = findViewById(R.id.rvPics);
        rvPics.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Makes each fling stop on a whole picture, like a pager.
        new PagerSnapHelper().attachToRecyclerView(rvPics);
        rvPics.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // Each page is as wide as the list itself, so exactly one picture fills the screen
                // at a time.
                image.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                showPicture((ImageView) holder.itemView, urls.get(position));
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
        // Opens on the picture the caller chose, 0 by default.
        rvPics.scrollToPosition(getIntent().getIntExtra("img_position", 0));
    }

    private void showPicture(ImageView image, String url) {
        if (type != TYPE_DOWNLOADED) {
            Glide.with(this).load(url).placeholder(R.drawable.ic_placholder_large).into(image);
            return;
        }
        // The name comes from the same Global.namefileEncrtput call the download screen applies to
        // a file's token, and the lookup uses type 0.
        File file = Global.getProviderFindFile(this).getFileByType(Global.namefileEncrtput(url), 0);
        try (InputStream in = Global.readDecrypted(file, 0, Cipher.getInstance("AES/CTR/NoPadding"),
                Global.fileKey(keyNumber), Global.FILE_IV)) {
            // A stream that is not a picture gives a null bitmap, which leaves the page empty
            // rather than throwing.
            image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to find, open or decrypt the file shows the placeholder instead.
            image.setImageResource(R.drawable.ic_placholder_large);
        }
    }
}
