/*
 * Binds each Obj_blog to an item_blog row: the title as text, and the image loaded by Glide from
 * the file base URL saved in preferences joined with the item's image path. Tapping a row starts
 * the screen class given at construction, Act_BlogSingle by default, so other lists reuse the same
 * rows for other targets.
 */
package garvidor.companyapp.training.Base_Partion.Blog.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_blog;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/**
 * Rows of posts, or of other items shown the same way: title and image; a tap opens the item.
 */
public class Adapter_blog extends RecyclerView.Adapter<Adapter_blog.ViewHolder> {
    private final Context context;
    private final ClsSharedPreference sharedPreference;
    private final Class<?> screen;
    /**
     * Starts empty, so the list shows no rows until setData runs.
     */
    private List<Obj_blog> listinfo = new ArrayList<>();

    public Adapter_blog(Context context) {
        this(context, Act_BlogSingle.class);
    }

    /**
     * A tap opens screen with the row's uuid as product_uuid.
     */
    public Adapter_blog(Context context, Class<?> screen) {
        this.context = context;
        this.screen = screen;
        sharedPreference = new ClsSharedPreference(context);
    }

    /**
     * Keeps the caller's list itself and does not notify the RecyclerView; rows change on screen
     * only after the caller signals the change.
     */
    public void setData(List<Obj_blog> listinfo) {
        this.listinfo = listinfo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_blog, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Obj_blog blog = listinfo.get(position);
        holder.tvTitle.setText(blog.getTitle());
        // Plain string joining: a base of "files/" and an image of "a.jpg" give "files/a.jpg", so
        // any separator must already be in one of the two.
        Glide.with(context).load(sharedPreference.get_file_url() + blog.getImage())
                .placeholder(R.drawable.ic_placholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivImage);
        // Set again on every bind, so a recycled row always opens the item it now shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, screen);
            intent.putExtra("product_uuid", blog.getUuid());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivImage;
        private final TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.ivImage);
            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }
}
